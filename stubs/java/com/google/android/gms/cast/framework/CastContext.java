// Stand-in for Google Cast (play-services-cast-framework, not served). A cast device is outside
// hardware: here no device is ever found, so the state stays NO_DEVICES_AVAILABLE and there is no
// session. Only the members the app calls.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.KeyEvent;

public class CastContext {
    /** CastState.NO_DEVICES_AVAILABLE */
    private static final int NO_DEVICES_AVAILABLE = 1;
    private static CastContext instance;
    private final Context context;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Any thread may call this here. The library requires the main thread.
     */
    public static synchronized CastContext getSharedInstance(Context context) {
        if (instance == null) instance = new CastContext(context);
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public int getCastState() {
        return NO_DEVICES_AVAILABLE;
    }

    public void addCastStateListener(CastStateListener listener) {
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public boolean onDispatchVolumeKeyEventBeforeJellyBean(KeyEvent event) {
        return false;
    }
}
