// Stand-in for Google Cast (see CastContext): wires a MediaRouteButton to the cast routes; with no
// device there is nothing to wire.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
    }
}
