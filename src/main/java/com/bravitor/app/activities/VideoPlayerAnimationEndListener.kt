/*
 * Finishes hiding the comment panel once its animation ends. Removes the comment list fragment in
 * a transaction, then collapses the container so it takes no layout space.
 */
package com.bravitor.app.activities

import android.view.View
import android.view.animation.Animation

class VideoPlayerAnimationEndListener(
    private val activity: VideoPlayerActivity
) : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation) {
        // Wrapped so a failed remove or commit still lets the container below be hidden.
        runCatching {
            activity.supportFragmentManager.beginTransaction()
                .remove(activity.commentListFragment)
                .commit()
        }
        activity.binding.commentsContainer.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation) = Unit
    override fun onAnimationStart(animation: Animation) = Unit
}
