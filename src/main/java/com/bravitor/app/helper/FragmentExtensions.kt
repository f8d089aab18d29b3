/*
 * Small helpers used by fragments and activities: one-shot LiveData observation, toasts that skip
 * a detached fragment, result launching that falls back to a plain start, date and relative-time
 * text for episode items, and compact counts. Each extension that has a @JvmName twin lets Java
 * call it as a plain static function. The twin needs its own JVM name because an extension and a
 * plain function with the same parameters compile to the same signature.
 */
package com.bravitor.app.helper

import android.content.Intent
import android.text.format.DateUtils
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bravitor.app.activities.BaseActivity
import com.bravitor.app.model.EpisodeModel
import com.bravitor.app.model.EpisodeWallModel
import java.util.Locale

/**
 * Delivers the first value (the current one if set), then removes itself.
 */
fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            // The observer is removed before the callback runs, so a value the callback itself
            // sets on this LiveData is not delivered back to it.
            removeObserver(this)
            observer(value)
        }
    })
}

/** Does nothing once the fragment is detached. */
fun Fragment.showFragmentToast(msg: String, duration: Int = Toast.LENGTH_SHORT) {
    context?.let { showToast(it, msg, duration) }
}

@JvmName("showFragmentToastFor")
fun showFragmentToast(fragment: Fragment, msg: String, duration: Int = Toast.LENGTH_SHORT) =
    fragment.showFragmentToast(msg, duration)

/**
 * Same as showFragmentToast, except that the caller must pass the duration because there is no
 * default.
 */
fun Fragment.showToastMessage(msg: String, duration: Int) = showFragmentToast(msg, duration)

/** Hosts other than BaseActivity can't take a result, so they only start the intent. */
fun FragmentActivity.startActivityForResultSafe(intent: Intent, callback: ActivityResultCallback<ActivityResult>) {
    if (this is BaseActivity) launchActivityForResult(intent, callback) else startActivity(intent)
}

@JvmName("startActivityForResultSafeFor")
fun startActivityForResultSafe(activity: FragmentActivity, intent: Intent, callback: ActivityResultCallback<ActivityResult>) =
    activity.startActivityForResultSafe(intent, callback)

/** Fills the display-date fields the item layouts show. */
fun EpisodeModel.formatEpisodeDates() {
    // A null date leaves its display field null rather than an empty string.
    dubReleaseDateStr = dubReleaseDate?.formatDisplayTime()
    videoReleaseDateStr = videoReleaseDate?.formatDisplayTime()
}

@JvmName("formatEpisodeDatesOf")
fun formatEpisodeDates(model: EpisodeModel) = model.formatEpisodeDates()

/**
 * Same steps as formatEpisodeDates, for EpisodeWallModel, which is a separate type with the same
 * four date fields.
 */
fun formatEpisodeWallDates(model: EpisodeWallModel) {
    model.dubReleaseDateStr = model.dubReleaseDate?.formatDisplayTime()
    model.videoReleaseDateStr = model.videoReleaseDate?.formatDisplayTime()
}

/** Shows the time as "5 minutes ago"; future times count as now. */
fun setTimeText(textView: TextView, millis: Long) {
    // MINUTE_IN_MILLIS makes minutes the smallest unit shown, so no count of seconds ever appears.
    textView.text = DateUtils.getRelativeTimeSpanString(
        AppHelper.clampToNow(millis), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS
    )
}

/** 950 -> "950", 1234 -> "1.2K", 2500000 -> "2.5M". */
fun Int.formatCompactCount(): String = when {
    // Locale.US keeps the dot as the decimal separator whatever the device language, and "%.1f"
    // keeps one decimal place. For example, 2_340_000 / 1_000_000f is about 2.34, which prints as
    // "2.3M".
    this >= 1_000_000 -> String.format(Locale.US, "%.1fM", this / 1_000_000f)
    this >= 1_000 -> String.format(Locale.US, "%.1fK", this / 1_000f)
    else -> toString()
}

@JvmName("formatCompactCountOf")
fun formatCompactCount(count: Int) = count.formatCompactCount()
