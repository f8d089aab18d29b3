// Stand-in for Google Cast (see CastContext): a session on a cast device and its volume.
package com.google.android.gms.cast.framework;

import java.io.IOException;

public class CastSession {
    private double volume;

    public double getVolume() {
        return volume;
    }

    /**
     * Only stored here, unlike Cast, which sets the receiver's volume.
     */
    public void setVolume(double volume) throws IOException {
        this.volume = volume;
    }
}
