// Stand-in for ExoPlayer's Cast extension (extension-cast, not served). A cast device is outside
// hardware: here no cast session is ever available, so the listener is never called. It is a plain
// local player so that it can stand where a Player is expected. Only the members the app calls.
package com.google.android.exoplayer2.ext.cast;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.cast.framework.CastContext;

public class CastPlayer extends SimpleExoPlayer {
    @Nullable private SessionAvailabilityListener sessionAvailabilityListener;

    public CastPlayer(CastContext castContext) {
        super(new SimpleExoPlayer.Builder(castContext.getContext()));
    }

    public boolean isCastSessionAvailable() {
        return false;
    }

    public void setSessionAvailabilityListener(@Nullable SessionAvailabilityListener listener) {
        sessionAvailabilityListener = listener;
    }
}
