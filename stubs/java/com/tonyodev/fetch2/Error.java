// Stand-in for the Fetch2 download library (com.tonyodev.fetch2), which Maven Central does not serve.
// Error says why a download or a request failed, with the exception behind it.
package com.tonyodev.fetch2;

/**
 * A class with a name here, where Fetch2's Error is an enum.
 */
public final class Error {
    private final String name;
    private final Throwable throwable;

    Error(String name, Throwable throwable) {
        this.name = name;
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public String toString() {
        return throwable == null ? name : name + ": " + throwable.getMessage();
    }
}
