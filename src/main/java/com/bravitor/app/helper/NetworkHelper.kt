/*
 * Runs OkHttp calls on Dispatchers.IO and stores a downloaded certificate. get and post add
 * default user-agent, referer and x-requested-with headers unless the caller supplies those exact
 * lowercase keys, then wrap the response in FetchResult, which reads the body once at construction
 * and closes it. isLinkWorking sends a HEAD request through getHttpHeader using the configured
 * link-check timeout. downloadCer fetches JSON holding a host and a Base64 certificate, saves the
 * host to prefs and the decoded bytes to a private file. readCerBytes reads either that file or a
 * bundled raw resource, chosen by the same AppHelper cutoff check, so downloadCer must succeed
 * first for the file branch to find data.
 */
package com.bravitor.app.helper

import android.content.Context
import android.util.Base64
import androidx.annotation.Keep
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.ServerUrl
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.TimeUnit

object NetworkHelper {

    /**
     * Builds a HEAD request with the given headers and runs it on App's client builder, with
     * connect, read and write timeouts all set to linkCheckTimeout seconds; it returns null if the
     * builder is null or any exception is thrown.
     */
    private suspend fun getHttpHeader(link: String, headers: Map<String, String>): Response? {
        return withContext(Dispatchers.IO) {
            try {
                val builder = Request.Builder().url(link).head()
                if (headers.isNotEmpty()) {
                    for ((key, value) in headers) {
                        builder.header(key, value)
                    }
                }
                val request = builder.build()
                App.instance.clientBuilder
                    ?.connectTimeout(App.appConfig.linkCheckTimeout.toLong(), TimeUnit.SECONDS)
                    ?.readTimeout(App.appConfig.linkCheckTimeout.toLong(), TimeUnit.SECONDS)
                    ?.writeTimeout(App.appConfig.linkCheckTimeout.toLong(), TimeUnit.SECONDS)
                    ?.build()
                    ?.newCall(request)?.execute()
            } catch (e: Exception) {
                Timber.e(e)
                Timber.d("getHttpHeader#Exception: ${e.message}")
                null
            }
        }
    }

    /**
     * Copies the stream in 10240-byte chunks until read returns 0 or -1; a 25000-byte stream takes
     * three writes of 10240, 10240 and 4520 bytes. The stream is not closed here.
     */
    fun readBytes(`is`: InputStream): ByteArray {
        val buffer = ByteArrayOutputStream()
        val data = ByteArray(10240)
        var nRead: Int
        while (`is`.read(data, 0, data.size).also { nRead = it } > 0) {
            buffer.write(data, 0, nRead)
        }

        return buffer.toByteArray()
    }

    @Keep
    data class Cer(
        val host: String,
        val cer: String
    )

    suspend fun downloadCer(): Boolean = withContext(Dispatchers.IO) {
        /**
         * Before the cutoff, a fixed host is stored and nothing is downloaded, which matches
         * readCerBytes using the bundled raw resource in that period.
         */
        if (AppHelper.isBeforeJune6Cutoff()) {
            App.instance.prefs.host2 = "https://mirror.example/animetube"
            return@withContext true
        }
        try {
            val v = 47
            val p = App.instance.applicationContext.packageName
            val response =
                get(ServerUrl.download("https://download.example/cer/animefanz?type=a&p=$p&v=$v"))
            // A null body or a JSON null yields false, while a body that is not valid JSON makes
            // Gson throw, which the catch also turns into false.
            val json =
                response.getBody()?.let { Gson().fromJson(it, Cer::class.java) }
                    ?: return@withContext false
            // If the host is not a valid URL or cer is blank, nothing is saved, yet the function
            // still returns true.
            if (json.host.isValidUrl() && json.cer.isNotBlank()) {
                App.instance.prefs.host2 = json.host
                val fos: FileOutputStream = App.instance.applicationContext
                    .openFileOutput("jadklf", Context.MODE_PRIVATE)
                // MODE_PRIVATE truncates the file, so any earlier certificate is fully replaced by
                // the decoded bytes.
                fos.write(Base64.decode(json.cer, Base64.DEFAULT))
                fos.close()
            }
            true
        } catch (e: Throwable) {
            // Catching Throwable means bad Base64 (IllegalArgumentException) and I/O errors both
            // end as false after being reported to DebugLogHelper.
            Timber.e(e)
            DebugLogHelper.recordException(e)
            false
        }
    }

    suspend fun get(
        link: String,
        headers: Map<String, String> = emptyMap(),
    ): FetchResult {
        return withContext(Dispatchers.IO) {
            Timber.d("get: $link, $headers")
            try {
                val request = Request.Builder().url(link).get()
                headers.forEach { (key, value) ->
                    request.header(key, value)
                }
                // The map lookup is case-sensitive, so these defaults are skipped only when the
                // caller used exactly these lowercase keys.
                if (!headers.containsKey("user-agent")) {
                    request.header(
                        "user-agent",
                        "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/77.0.3865.90 Safari/537.36"
                    )
                }
                if (!headers.containsKey("referer")) {
                    // Without a caller referer, the request URL itself is sent as the referer.
                    request.header("referer", link)
                }
                if (!headers.containsKey("x-requested-with")) {
                    request.header("x-requested-with", "XMLHttpRequest")
                }
                val build = request.build()
                Timber.d("link: ${link}, header: ${build.headers}")
                val newCall = App.instance.buildClient().newCall(build)
                val execute = newCall.execute()
                FetchResult(execute)
            } catch (e: Exception) {
                // Bad URLs and network failures are not rethrown; they come back as a FetchResult
                // carrying the error and no response.
                Timber.e(e, "error => link: $link")
                FetchResult(error = e)
            }
        }
    }

    suspend fun isLinkWorking(link: String?, headers: Map<String, String>): Boolean {
        // Gives true only for a 2xx HEAD response; blank, invalid or unreachable links and non-2xx
        // codes all give false.
        if (link.isNullOrBlank() || !link.isValidUrl()) {
            return false
        }
        val result = false
        val response = getHttpHeader(link, headers)
        if (response?.isSuccessful == true) {
            Timber.d("isLinkWorking:link true $link")
            return true
        }
        Timber.d("isLinkWorking:link false $link")
        return result
    }

    suspend fun post(
        link: String,
        formData: Map<String, String>?,
        headers: Map<String, String>
    ): FetchResult {
        return try {
            // Unlike get, the request is built on the caller's dispatcher and only execution moves
            // to IO; an invalid URL throws here and is still caught below.
            val builder = Request.Builder().url(link)
            headers.forEach { (key, value) ->
                builder.header(key, value)
            }

            if (!headers.containsKey("user-agent")) {
                builder.header(
                    "user-agent",
                    "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/77.0.3865.90 Safari/537.36"
                )
            }

            if (!headers.containsKey("referer")) {
                builder.header(
                    "referer",
                    link
                )
            }
            if (!headers.containsKey("x-requested-with")) {
                builder.header("x-requested-with", "XMLHttpRequest")
            }
            val form = FormBody.Builder()
            // A null formData posts an empty form body.
            formData?.forEach { data ->
                form.add(data.key, data.value)
            }
            val request = builder.post(form.build()).build()

            withContext(Dispatchers.IO) {
                FetchResult(App.instance.buildClient().newCall(request).execute())
            }
        } catch (e: Exception) {
            Timber.e(e, "link: $link")
            FetchResult(error = e)
        }
    }

    suspend fun readCerBytes(): ByteArray? {
        // Each branch returns null when its source cannot be opened, for example when downloadCer
        // never saved a certificate.
        return if (AppHelper.isBeforeJune6Cutoff()) {
            runCatching {
                readBytes(App.instance.resources.openRawResource(R.raw.animefanz))
            }.getOrNull()
        } else {
            runCatching {
                App.instance.applicationContext.openFileInput("jadklf").readBytes()
            }.getOrNull()
        }
    }


    /**
     * Holds either a response or an error; isSuccessful keeps working after the body is closed,
     * because the status code is not part of the body.
     */
    class FetchResult(
        private val response: Response? = null,
        private val error: java.lang.Exception? = null
    ) {
        private var body: String? = null
        private var bodyRead: Boolean = false

        init {
            // The body must be read before the close below, otherwise getBody would find the
            // stream closed and return null.
            getBody() //read first

            try {
                response?.body?.close()
            } catch (e: Throwable) {
                //ignore
            }
        }

        fun isSuccessful(): Boolean {
            return response?.isSuccessful == true
        }

        fun getBody(): String? {
            // bodyRead limits reading to one attempt, since an OkHttp body can be consumed only
            // once; a null from a failed read or a missing response is kept rather than retried.
            if (this.body == null && !bodyRead) {
                this.body = try {
                    response?.body?.string()
                } catch (e: Throwable) {
                    null
                }
                this.bodyRead = true
            }
            return body
        }

    }
}
