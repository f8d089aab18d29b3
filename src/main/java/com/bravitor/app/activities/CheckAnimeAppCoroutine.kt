package com.bravitor.app.activities

/**
 * Coroutine of the anime app check that calls the activity's restart.
 */
internal class CheckAnimeAppCoroutine(private val activity: HomeActivity) {
    /**
     * Calls runRestart directly, without the started or restricted checks used elsewhere.
     */
    fun run() {
        activity.runRestart()
    }
}
