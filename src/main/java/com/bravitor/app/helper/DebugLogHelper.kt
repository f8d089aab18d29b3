/*
 * Sends messages and exceptions to Firebase Crashlytics and, when the remote app config allows,
 * uploads log text to the server through AppApi on an IO coroutine. An upload needs debugging
 * enabled and a signed-in user with an auth token. Mode 2 limits uploads to listed countries, and
 * mode 1 limits them to one user id. If the upload fails with a certificate path error, it fetches
 * the certificate again, rebuilds the service and retries once.
 */
package com.bravitor.app.helper

import android.os.Build
import com.bravitor.app.App
import com.bravitor.app.api.AppApi
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

object DebugLogHelper {
    fun logMessage(message: String?) {
        if (message.isNotNullOrBlank()) {
            // Crashlytics errors are caught and logged through Timber, so a failed log call never
            // reaches the caller.
            try {
                FirebaseCrashlytics.getInstance().log(message)
            } catch (ex: Exception) {
                Timber.e(ex)
            }
        }
    }

    fun recordException(ex: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(ex)
    }

    // Other names callers use
    fun log(message: String?) = logMessage(message)
    fun logError(ex: Throwable) = recordException(ex)
    fun logException(ex: Throwable) = recordException(ex)

    fun sendVideoLogs(level: Int, logs: String) {
        val appConfig = App.getAppConfig()
        if (!appConfig.debugEnabled) {
            return
        }
        val user = App.getInstance().user ?: return
        if (user.authToken.isNullOrEmpty()) {
            return
        }
        if (appConfig.debugMode == 2) {
            val list = appConfig.debugCountries
            // The country must match one comma-separated entry exactly. For example, "US,DE"
            // admits "DE", but "US, DE" would not, because entries are not trimmed.
            if (list.isNullOrBlank() || !list.split(",").contains(App.countryCode)) {
                return
            }
        }
        if (appConfig.debugMode == 1 && appConfig.debugUserId != user.userId) {
            return
        }

        GlobalScope.launch(Dispatchers.IO) {
            try {
                AppApi.getInstance().sendDebugLog(
                    level,
                    Build.MANUFACTURER + " " + Build.MODEL + ", AppVer: 47",
                    Build.VERSION.RELEASE,
                    logs
                )
            } catch (ex: Exception) {
                Timber.e(ex, "Extensions#safeApi")
                val msg = ex.message
                if (msg?.contains("java.security.cert.CertPathValidatorException") == true) {
                    // If fetchCer returns false, the coroutine ends without a retry and without
                    // reporting the error.
                    val shouldRetry = App.fetchCer(true)
                    if (!shouldRetry) {
                        return@launch
                    }
                    AppApi.createService()
                    // Retry once with the recreated service; the original error is reported either way
                    runCatching {
                        AppApi.getInstance().sendDebugLog(
                            level,
                            Build.MANUFACTURER + " " + Build.MODEL + ", AppVer: 47",
                            Build.VERSION.RELEASE,
                            logs
                        )
                    }
                    // The first exception is reported, not the retry's outcome, and only while the
                    // network is up.
                    if (AppHelper.isNetworkAvailable()) {
                        recordException(ex)
                    }
                } else if (msg?.contains(" was cancelled", true) != true
                    && msg?.contains("Coroutine was cancelled", true) != true
                    && msg?.contains("was cancelled; job", true) != true
                ) {
                    // Cancellation messages are ignored here, and other failures are reported only
                    // when the network is available.
                    if (AppHelper.isNetworkAvailable()) {
                        recordException(ex)
                    }
                }
            }
        }
    }

    /**
     * Accepts the log text and discards it.
     */
    fun logStub(logs: String) {
        // Does nothing.
    }
}
