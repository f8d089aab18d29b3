package com.bravitor.app.helper

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bravitor.app.App
import com.bravitor.app.api.AppApi
import com.bravitor.app.response.BaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.json.JSONObject
import timber.log.Timber
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * Runs an AppApi call and never throws or returns null. A certificate failure fetches the
 * certificate again, rebuilds the service and retries once; a cancelled call gives errorCode 499
 * with an empty msg; any other failure gives errorCode 503 (reported while a network is up).
 */
suspend inline fun <reified T : BaseResponse> safeApi(noinline block: suspend AppApi.() -> T?): T =
    safeApi(T::class.java, block)

suspend fun <T : BaseResponse> safeApi(type: Class<T>, block: suspend AppApi.() -> T?): T {
    // T needs an accessible no-argument constructor. Otherwise newInstance throws, and inside the
    // catch that escapes safeApi.
    fun failure(code: Int, message: String) = type.getDeclaredConstructor().newInstance().apply {
        errorCode = code
        msg = message
    }
    return try {
        // A null result from the block is treated like a failure: 503.
        block(AppApi.getInstance()) ?: failure(503, "Some thing went wrong please try again later!")
    } catch (e: Exception) {
        Timber.e(e, "Extensions#safeApi")
        val message = e.message
        when {
            // Matched by message text, so a wrapping exception whose message names the cause also
            // counts.
            message?.contains("java.security.cert.CertPathValidatorException") == true -> {
                // If the certificate cannot be fetched again, there is no retry.
                if (!App.fetchCer(true)) {
                    failure(503, "Error connecting to server!")
                } else {
                    // The service is rebuilt before the single retry.
                    AppApi.createService()
                    // runCatching takes every failure of the retry, so a second error ends in 503
                    // without being thrown.
                    val retry = runCatching { block(AppApi.getInstance()) }
                    if (AppHelper.isNetworkAvailable()) DebugLogHelper.recordException(e)
                    retry.getOrNull() ?: failure(503, "Some thing went wrong please try again later!")
                }
            }
            // Cancellation is recognized by its message and gets 499 with an empty msg, which
            // callers can tell apart from a 503.
            message?.contains(" was cancelled", true) == true ||
                message?.contains("Coroutine was cancelled", true) == true ||
                message?.contains("was cancelled; job", true) == true -> failure(499, "")
            else -> {
                // Reported only while a network is up, so offline failures are not recorded.
                if (AppHelper.isNetworkAvailable()) DebugLogHelper.recordException(e)
                failure(503, "Some thing went wrong please try again later!")
            }
        }
    }
}

/** The result, or null when the job failed or was cancelled. */
suspend fun <T> Deferred<T>.safeAwait(): T? = try {
    // CancellationException is an Exception too, so a cancelled job also yields null instead of
    // propagating.
    await()
} catch (e: Exception) {
    Timber.e(e)
    null
}

/** Shows a toast from any thread; a null message shows nothing. */
fun showToast(context: Context, msg: String?, length: Int = Toast.LENGTH_SHORT) {
    if (msg == null) return
    // The application context is used so that the toast does not hold on to an activity.
    val show = Runnable { Toast.makeText(context.applicationContext, msg, length).show() }
    // Off the main thread the toast is posted, so it shows later, not before this call returns.
    if (Looper.myLooper() == Looper.getMainLooper()) show.run() else Handler(Looper.getMainLooper()).post(show)
}

@JvmName("showToastOn")
fun Context.showToast(msg: String?, length: Int = Toast.LENGTH_SHORT) = showToast(this, msg, length)

fun Context.toast(msg: String, length: Int = Toast.LENGTH_SHORT) = showToast(this, msg, length)

@OptIn(ExperimentalContracts::class)
fun String?.isNotNullOrBlank(): Boolean {
    // The contract lets the compiler treat the receiver as non-null String after a true result.
    contract { returns(true) implies (this@isNotNullOrBlank != null) }
    return !isNullOrBlank()
}

@JvmName("isNotNullOrBlankOf")
fun isNotNullOrBlank(value: String?): Boolean = value.isNotNullOrBlank()

/** An http(s) URL OkHttp can request. */
fun String?.isValidUrl(): Boolean = this?.toHttpUrlOrNull() != null

/** A file that exists at this path. */
fun isValidPath(path: String?): Boolean = !path.isNullOrBlank() && runCatching { File(path).exists() }.getOrDefault(false)

/** The value, or null when the key is missing or JSON null. */
fun JSONObject.getStringOrNull(key: String): String? = if (has(key) && !isNull(key)) optString(key) else null

/**
 * optString returns non-string values as text, for example the number 5 as "5".
 */
@JvmName("getStringOrNullOf")
fun getStringOrNull(obj: JSONObject, key: String): String? = obj.getStringOrNull(key)

/**
 * A server time ("yyyy-MM-dd HH:mm:ss", UTC) as "5 minutes ago", or a date ("yyyy-MM-dd") as
 * "Today", "Tomorrow", "In 3 days"; text in another form is returned as it is.
 */
fun String.formatDisplayTime(): String? {
    val now = System.currentTimeMillis()
    // Date-time is tried first. The date-only parse below ignores trailing text, so it would also
    // accept a date-time and lose its time of day.
    runCatching { AppHelper.parseDateTimeLocal(this) }.getOrNull()?.let {
        return DateUtils.getRelativeTimeSpanString(it.time, now, DateUtils.MINUTE_IN_MILLIS).toString()
    }
    // Locale.ENGLISH keeps parsing the same in any device locale. The date is read in the device's
    // time zone.
    runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(this) }.getOrNull()?.let {
        // Day resolution gives "Today" or "Tomorrow" instead of counting hours.
        return DateUtils.getRelativeTimeSpanString(it.time, now, DateUtils.DAY_IN_MILLIS).toString()
    }
    return this
}

@JvmName("formatDisplayTimeOf")
fun formatDisplayTime(value: String): String? = value.formatDisplayTime()

suspend fun <T> onMainThread(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Main, block)

/** Runs the block on the main thread once the owner is at least started. */
fun LifecycleOwner.launchStateSafeUI(block: suspend CoroutineScope.() -> Unit): Job = lifecycleScope.launchWhenStarted(block)
