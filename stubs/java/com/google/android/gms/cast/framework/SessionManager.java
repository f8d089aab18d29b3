// Stand-in for Google Cast (see CastContext): no device, so there is never a current session.
package com.google.android.gms.cast.framework;

public class SessionManager {
    public CastSession getCurrentCastSession() {
        return null;
    }
}
