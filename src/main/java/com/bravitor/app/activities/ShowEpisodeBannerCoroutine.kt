/*
 * Hides the loader on the activity's main layout, and does nothing if the binding or layout is
 * null.
 */
package com.bravitor.app.activities

class ShowEpisodeBannerCoroutine(private val activity: HomeActivity) {
    operator fun invoke() {
        activity.binding?.mainLayout?.let {
            activity.hideLoader(it)
        }
    }
}
