/*
 * Supplies an Animation.AnimationListener whose start, end and repeat callbacks all ignore the
 * animation and do nothing.
 */
package com.bravitor.app.activities

import android.view.animation.Animation

class EmptyAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
}
