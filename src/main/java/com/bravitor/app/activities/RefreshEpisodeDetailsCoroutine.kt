/*
 * Refreshes the activity's episode details, doing nothing while its anime is null.
 */
package com.bravitor.app.activities

class RefreshEpisodeDetailsCoroutine(private val activity: VideoPlayerActivity) {
  fun run() {
    if (activity.anime != null) {
      activity.setEpisodeDetails()
    }
  }
}
