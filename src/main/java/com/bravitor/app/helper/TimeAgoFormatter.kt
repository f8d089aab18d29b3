/*
 * Compares the time elapsed since millis with fixed thresholds, smallest first, and returns the
 * first phrase that fits.
 */
package com.bravitor.app.helper

/**
 * Turns a past time in milliseconds into text such as "5 minutes ago" or "yesterday".
 */
object TimeAgoFormatter {
    private const val MINUTE = 60_000L
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR

    fun getTimeAgo(millis: Long): String {
        // A time in the future gives a negative diff, so it reads as "just now".
        val diff = System.currentTimeMillis() - millis
        return when {
            diff < MINUTE -> "just now"
            diff < 2 * MINUTE -> "a minute ago"
            diff < HOUR -> "${diff / MINUTE} minutes ago"
            diff < 2 * HOUR -> "an hour ago"
            diff < DAY -> "${diff / HOUR} hours ago"
            diff < 2 * DAY -> "yesterday"
            diff < 30 * DAY -> "${diff / DAY} days ago"
            // A month counts as 30 days and a year as 365. For example, 45 days gives 45 / 30 = 1,
            // so "a month ago", and 400 days gives "a year ago".
            diff < 365 * DAY -> (diff / (30 * DAY)).let { if (it < 2) "a month ago" else "$it months ago" }
            else -> (diff / (365 * DAY)).let { if (it < 2) "a year ago" else "$it years ago" }
        }
    }
}
