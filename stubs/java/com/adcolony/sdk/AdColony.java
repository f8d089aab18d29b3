// Stand-in for the AdColony SDK (com.adcolony:sdk, an ad service): configuring does nothing.
package com.adcolony.sdk;

import android.app.Activity;

public final class AdColony {
    private AdColony() {
    }

    /**
     * Always true here, whatever the arguments.
     */
    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        return true;
    }
}
