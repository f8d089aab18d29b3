/*
 * Stand-in for com.squareup.duktape.Duktape (duktape-android, a native JavaScript engine that is
 * not served and cannot run on a plain JVM). Only the members the app calls: create(), evaluate()
 * and close(). The scripts run in Rhino (org.mozilla.javascript) instead; results come back as
 * Duktape gives them: String, Double, Boolean or null.
 */
package com.squareup.duktape;

import java.io.Closeable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public final class Duktape implements Closeable {
    private Scriptable scope;

    private Duktape() {
        Context cx = enter();
        try {
            scope = cx.initStandardObjects();
        } finally {
            Context.exit();
        }
    }

    public static Duktape create() {
        return new Duktape();
    }

    public synchronized Object evaluate(String script) {
        if (scope == null) throw new NullPointerException("closed");
        Context cx = enter();
        try {
            // Script errors surface as Rhino exceptions here, not as DuktapeException as in
            // Duktape.
            Object result = cx.evaluateString(scope, script, "?", 1, null);
            if (result == null || result instanceof Undefined) return null;
            if (result instanceof Boolean) return result;
            if (result instanceof Number) return ((Number) result).doubleValue();
            return Context.toString(result);
        } finally {
            Context.exit();
        }
    }

    @Override
    public synchronized void close() {
        scope = null;
    }

    private static Context enter() {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1); // interpreted, as on Android
        return cx;
    }
}
