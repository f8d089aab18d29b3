// Stand-in for the InMobi SDK (com.inmobi.monetization:inmobi-ads, an ad service): no network; ads
// are plain coloured placeholders. A test sets standInFail to make every InMobi load fail, so the
// app's fallback runs.
package com.inmobi.sdk;

import android.content.Context;

import com.bravitor.app.stubs.StandInAds;

import org.json.JSONObject;

public final class InMobiSdk {
    public static boolean standInFail = false;

    private InMobiSdk() {
    }

    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        // Init never fails here; the error is always null.
        StandInAds.post(() -> { if (listener != null) listener.onInitializationComplete(null); });
    }
}
