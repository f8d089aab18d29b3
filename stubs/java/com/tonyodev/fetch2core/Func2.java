// Stand-in for the Fetch2 download library (com.tonyodev.fetch2core), which Maven Central does not serve.
// Func2 is the callback that receives a result that may be null.
package com.tonyodev.fetch2core;

public interface Func2<R> {
    void call(R result);
}
