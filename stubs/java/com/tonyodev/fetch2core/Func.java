// Stand-in for the Fetch2 download library (com.tonyodev.fetch2core), which Maven Central does not serve.
// Func is the callback that receives a result.
package com.tonyodev.fetch2core;

public interface Func<R> {
    void call(R result);
}
