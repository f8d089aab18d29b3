/*
 * Asks the activity to refresh its subscribe button when invoked.
 */
package com.bravitor.app.activities

class SubscribeApiCallCoroutine(private val activity: VideoPlayerActivity) {
    fun invokeSuspend() {
        activity.updateSubscribeButton()
    }
}
