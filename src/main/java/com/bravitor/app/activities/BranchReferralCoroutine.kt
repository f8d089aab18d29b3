/*
 * Waits, polling every two seconds, until the home activity reports it has started, then acts on a
 * referral payload: any of four marker keys marks the installer as tracked and restarts the
 * activity unless the app is restricted, and a video_id key loads that episode.
 */
package com.bravitor.app.activities

import com.bravitor.app.App
import kotlinx.coroutines.delay
import org.json.JSONObject

/**
 * Coroutine that handles the Branch referral data once the home activity has started.
 */
internal class BranchReferralCoroutine(private val activity: HomeActivity, private val json: JSONObject?) {

    suspend fun run() {
        // Polls every 2000 ms with no timeout, so it stays suspended until the activity starts or
        // its scope is cancelled.
        while (!activity.isAppStarted) {
            delay(2000)
        }
        try {
            if (json != null
                && (json.has("app_installer")
                    || json.has("is_anime_app")
                    || json.has("video_id")
                    || json.has("youtube_video_id"))
            ) {
                val restricted = App.isRestricted()
                App.getInstance().prefs.setInstallerTracked(true)
                if (!restricted) {
                    activity.runRestart()
                }
            }
            if (json != null && json.has("video_id")) {
                activity.runLoadEpisode(json.getInt("video_id"))
            }
        } catch (expected: Exception) {
            // ignore
        }
    }
}
