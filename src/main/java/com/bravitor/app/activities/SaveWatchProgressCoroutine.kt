/*
 * Saves a playback position for the current episode through the activity; with no episode, both
 * the anime and video ids are stored as 0.
 */
package com.bravitor.app.activities

class SaveWatchProgressCoroutine(private val activity: VideoPlayerActivity, private val position: Long) {
  suspend fun run() {
    val animeId = activity.episode?.animeId ?: 0
    val videoId = activity.episode?.videoId ?: 0

    activity.updateWatchedTimeInDatabase(animeId, videoId, position, activity.audioType)
  }
}
