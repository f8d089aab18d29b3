/*
 * Handles a broadcast whose extras may carry a "referrer" string and saves that string into the
 * app's preferences; a broadcast without that key changes nothing.
 */
package com.bravitor.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bravitor.app.App;
import com.bravitor.app.helper.AppPrefs;

public final class AppInstallerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Boolean bool;
        Bundle extras = intent.getExtras();
        if (extras == null) {
            bool = null;
        } else {
            bool = Boolean.valueOf(extras.containsKey("referrer"));
        }
        // Boolean.TRUE.equals treats the null left by missing extras as false, so only an intent
        // that has the key reaches the preferences.
        if (Boolean.TRUE.equals(bool)) {
            AppPrefs prefs = App.Companion.getInstance().getPrefs();
            String referrer = null;
            Bundle referrerExtras = intent.getExtras();
            if (referrerExtras != null) {
                referrer = referrerExtras.getString("referrer");
            }
            prefs.setReferer(referrer);
        }
    }
}
