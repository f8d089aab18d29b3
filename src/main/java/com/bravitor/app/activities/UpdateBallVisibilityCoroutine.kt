package com.bravitor.app.activities

import android.view.View

/**
 * Shows or hides two overlay containers depending on whether the current playback second falls
 * inside the quality range or the outro range.
 */
class UpdateBallVisibilityCoroutine(private val activity: VideoPlayerActivity) {
  fun run() {
    val qualityBallContainer = activity.prevRew
    qualityBallContainer?.let {
      // Playback position in whole seconds, compared against the range bounds
      val currentTime = activity.playerHelper?.player?.currentPosition?.div(1000)?.toInt()
      // Visible only for c() <= second < e(); a missing player, position or range hides the
      // container.
      it.visibility = if (currentTime != null && activity.qualityRange != null && currentTime >= activity.qualityRange!!.first && currentTime < activity.qualityRange!!.second) View.VISIBLE else View.GONE
    }
    val skipOutroContainer = activity.nextFor
    skipOutroContainer?.let {
      // Integer division truncates, so 59,999 ms counts as second 59.
      val currentTime = activity.playerHelper?.player?.currentPosition?.div(1000)?.toInt()
      // An end of -1 keeps the container visible until the end of the video
      it.visibility = if (currentTime != null && activity.outroRange != null && (currentTime >= activity.outroRange!!.first && (currentTime < activity.outroRange!!.second || activity.outroRange!!.second == -1))) View.VISIBLE else View.GONE
    }
  }
}
