/*
 * Forwards loader show and hide requests to the host activity when it is a BaseActivity; with any
 * other host, or with no activity attached, the calls do nothing.
 */
package com.bravitor.app.fragments

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bravitor.app.activities.BaseActivity

open class BaseFragment: Fragment() {


    fun hideLoader(layout: ViewGroup) {
        val activity = activity
        if (activity is BaseActivity) {
            activity.hideLoader(layout)
        }
    }

    fun showLoader(
        layout: ViewGroup,
        loaderText: String,
        cancelable: Boolean = true,
        title: String = "Processing",
    ) {
        val activity = activity
        if (activity is BaseActivity) {
            activity.showLoader(layout, loaderText, cancelable, title)
        }
    }
}
