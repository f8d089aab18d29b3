/*
 * Sends the FCM token through the API and marks it as sent in prefs only on a successful reply.
 * handleError turns failures into a BaseResponse: a certificate-path failure fetches a
 * certificate, rebuilds the service and retries once; cancellation messages give code 499;
 * anything else gives 503, logged when the network is up.
 */
package com.bravitor.app.activities

import com.bravitor.app.App
import com.bravitor.app.api.AppApi
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.DebugLogHelper
import com.bravitor.app.response.BaseResponse
import timber.log.Timber

/**
 * Coroutine that sends the FCM token to the server.
 */
internal class SendFcmTokenCoroutine(private val token: String) {

    suspend fun send() {
        val response = try {
            AppApi.getInstance().setFcmToken(token)
        } catch (e: Exception) {
            Timber.e(e, "Extensions#safeApi")
            handleError(e)
        }
        // A null response or a failure response leaves the sent flag unchanged.
        if (response?.success == true) {
            App.getInstance().prefs.isFcmTokenSent = true
        }
    }

    private suspend fun handleError(e: Exception): BaseResponse {
        val message = e.message

        // Matched on message text, so any exception whose message names this class takes the path.
        if (message?.contains("java.security.cert.CertPathValidatorException") == true) {
            if (!App.fetchCer(true)) {
                return BaseResponse().apply {
                    errorCode = 503
                    msg = "Error connecting to server!"
                }
            }

            // Rebuild the service with the fetched certificate and retry once
            AppApi.createService()
            // The exception recorded is the original one, not any from the retry; a failed retry
            // falls back to code 503.
            return runCatching { AppApi.getInstance().setFcmToken(token) }.run {
                if (AppHelper.isNetworkAvailable()) {
                    DebugLogHelper.recordException(e)
                }
                getOrNull()
            } ?: BaseResponse().apply {
                errorCode = 503
                msg = "Some thing went wrong please try again later!"
            }
        }

        if (message?.contains(" was cancelled", ignoreCase = true) == true
            || message?.contains("Coroutine was cancelled", ignoreCase = true) == true
            || message?.contains("was cancelled; job", ignoreCase = true) == true
        ) {
            return BaseResponse().apply {
                errorCode = 499
                msg = ""
            }
        }

        if (AppHelper.isNetworkAvailable()) {
            DebugLogHelper.recordException(e)
        }
        return BaseResponse().apply {
            errorCode = 503
            msg = "Some thing went wrong please try again later!"
        }
    }
}
