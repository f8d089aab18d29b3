// Shared by the ad and payment stand-ins (com.ironsource, com.mopub, com.inmobi, com.stripe in
// stubs/java): SDK callbacks arrive on the main thread, as from the real SDKs, and an ad or a
// payment page is a plain coloured placeholder.
package com.bravitor.app.stubs;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class StandInAds {
    private StandInAds() {
    }

    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** A full-screen dialog of one colour; a tap closes it. */
    public static Dialog showPlaceholder(Context context, int color) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = new View(context);
        view.setBackgroundColor(color);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }
}
