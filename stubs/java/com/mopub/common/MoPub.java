// Stand-in for the MoPub SDK (com.mopub:mopub-sdk, an ad service, discontinued): no network; ads
// are plain coloured placeholders. A test sets standInFail to make every MoPub load fail, so the
// app's fallback runs.
package com.mopub.common;

import android.app.Activity;
import android.content.Context;

import com.bravitor.app.stubs.StandInAds;

import java.lang.ref.WeakReference;

public final class MoPub {
    public static boolean standInFail = false;
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    private MoPub() {
    }

    /** The activity the SDK was started with; rewarded ads are shown over it. */
    public static Activity standInActivity() {
        return activity.get();
    }

    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        if (context instanceof Activity) activity = new WeakReference<>((Activity) context);
        StandInAds.post(() -> { if (listener != null) listener.onInitializationFinished(); });
    }
}
