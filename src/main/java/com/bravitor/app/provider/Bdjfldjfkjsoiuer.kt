/*
 * Loads a native library when the companion object is first used, exposes the strings it returns
 * as lazily cached key properties, and fetches an app configuration from the API with retries and
 * a preferences fallback. Each key getter goes through key(), so a missing native method surfaces
 * as IllegalStateException. secretKey decrypts one native string using the iv and salt getters, so
 * reading it also initialises those lazies. fetchAppConfigModel runs its work in a GlobalScope
 * async job, stores the handle in configJob and awaits it, while getAppConfigModel falls back to
 * AppPrefs when nothing is held in memory.
 */
package com.bravitor.app.provider

import com.bravitor.app.App
import com.bravitor.app.Decryptor
import com.bravitor.app.NativeLoader
import com.bravitor.app.api.AppApi
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.AppPrefs
import com.bravitor.app.helper.DebugLogHelper
import com.bravitor.app.model.AppConfigModel
import com.bravitor.app.response.DataResponse
import com.bravitor.app.response.isSuccess
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import timber.log.Timber

class Bdjfldjfkjsoiuer {
    companion object {
        init {
            // Runs once, on first access to any companion member; the library name comes from
            // Base64Decoder.decodeToString.
            NativeLoader.loadLibrary(Base64Decoder.decodeToString("amtsYWRzamZrbHM="))
        }

        // Key material provided by the native library
        private external fun hyrfdesdfxKdey(): String
        private external fun jaljfdlksjaf(): String
        private external fun jdsafljsdf(): String
        private external fun jdsklfjsdlf(): String
        private external fun tFmdbjfkd(): String
        private external fun vidyuyuAccess(): String

        /**
         * Kotlin lazy caches only a successful result, so if the native call throws, the next read
         * calls it again.
         */
        private val secretKeyLazy = lazy {
            Base64Decoder.decodeToString(hyrfdesdfxKdey())
        }

        // Decrypted with the native salt and iv values
        private val ivLazy = lazy {
            val encrypted = jaljfdlksjaf()
            // These resolve to the companion getters, so salt here is the macKeyLazy value and iv
            // is the saltLazy value.
            val salt = this.salt
            val iv = this.iv
            Decryptor.decrypt(encrypted, salt, iv)
        }

        private val saltLazy = lazy { jdsafljsdf() }
        private val macKeyLazy = lazy { jdsklfjsdlf() }

        private val cipherKeyLazy = lazy {
            Base64Decoder.decodeToString(tFmdbjfkd())
        }

        private val hmacKeyLazy = lazy {
            Base64Decoder.decodeToString(vidyuyuAccess())
        }

        // Without the native library a key read fails with an exception, which callers catch
        private inline fun key(read: () -> String): String = try {
            read()
        } catch (e: UnsatisfiedLinkError) {
            throw IllegalStateException("native key library not available", e)
        }

        /**
         * In-memory config, set after a successful fetch or loaded from AppPrefs by
         * getAppConfigModel.
         */
        private var appConfigModel: AppConfigModel? = null
        /**
         * Reassigned by every call, including the recursive retries, so it holds the most recently
         * started job.
         */
        private var configJob: Deferred<AppConfigModel?>? = null

        val secretKey: String get() = key { ivLazy.value }
        val iv: String get() = key { saltLazy.value }
        val salt: String get() = key { macKeyLazy.value }
        val hmacKey: String get() = key { hmacKeyLazy.value }
        // Names other callers use (AppConfigProvider is this class): the x-st token, the timer key
        // and the link key, paired with the key values nothing else reads
        fun getSecretToken(): String = key { secretKeyLazy.value }
        val CIPHER_KEY: String get() = key { cipherKeyLazy.value }
        /**
         * Returns the same value as hmacKey.
         */
        fun getDecryptionKey(): String = hmacKey
        val configModel: AppConfigModel get() = getAppConfigModel()
        /**
         * Checks memory only, so it is false even when AppPrefs holds a saved config.
         */
        val hasCachedConfig: Boolean get() = appConfigModel != null
        val appConfigJobHandle: Deferred<AppConfigModel?>? get() = configJob

        suspend fun fetchAppConfigModel(retryCount: Int = 0) : AppConfigModel? {
            // The job is not tied to the caller's scope, so cancelling the caller stops its await
            // but not the fetch.
            configJob = GlobalScope.async {
                val appConfigResponse: DataResponse<AppConfigModel> = try {
                    AppApi.getInstance().getAppConfig() ?: DataResponse()
                } catch (e: Exception) {
                    Timber.e(e, "Extensions#safeApi")
                    when {
                        // Matched on message text; if handleCertificateError(true) returns false,
                        // no retry is made and a 503 response is built.
                        e.message?.contains("java.security.cert.CertPathValidatorException") == true -> {
                            if (!App.handleCertificateError(true)) {
                                DataResponse<AppConfigModel>().apply {
                                    errorCode = 503
                                    msg = "Error connecting to server!"
                                }
                            } else {
                                // Retry once with a fresh API instance
                                AppApi.resetInstance()
                                // runCatching absorbs any failure of the retry, which then becomes
                                // the 503 response below.
                                val retryResult = runCatching { AppApi.getInstance().getAppConfig() }
                                if (AppHelper.isDebugBuild()) {
                                    DebugLogHelper.logException(e)
                                }
                                retryResult.getOrNull() ?: DataResponse<AppConfigModel>().apply {
                                    errorCode = 503
                                    msg = "Some thing went wrong please try again later!"
                                }
                            }
                        }
                        // Cancellation is recognised by message text alone and mapped to code 499
                        // with an empty message.
                        e.message?.contains(" was cancelled", true) == true ||
                            e.message?.contains("Coroutine was cancelled", true) == true ||
                            e.message?.contains("was cancelled; job", true) == true -> {
                            DataResponse<AppConfigModel>().apply {
                                errorCode = 499
                                msg = ""
                            }
                        }
                        else -> {
                            if (AppHelper.isDebugBuild()) {
                                DebugLogHelper.logException(e)
                            }
                            DataResponse<AppConfigModel>().apply {
                                errorCode = 503
                                msg = "Some thing went wrong please try again later!"
                            }
                        }
                    }
                }

                // Example: a failing first call (retryCount 0) waits 5000 ms and recurses with 1,
                // 2 and 3; the fourth failure returns the in-memory model, which may be null,
                // after at most four attempts and 15 s of delay.
                val model = if (!appConfigResponse.isSuccess || appConfigResponse.data == null) {
                    if (retryCount < 3) {
                        delay(5000)
                        // Starts a new async job and awaits its result inside this one.
                        return@async fetchAppConfigModel(retryCount + 1)
                    }
                    appConfigModel
                } else {
                    appConfigModel = appConfigResponse.data
                    // The preferences write runs on the IO dispatcher, not on the Default
                    // dispatcher that the async job uses.
                    withContext(Dispatchers.IO) {
                        AppPrefs.getInstance().appConfig = appConfigModel
                    }
                    appConfigModel
                }
                model
            }

            return appConfigJobHandle?.await()
        }

        /**
         * If AppPrefs also has no config, a new AppConfigModel is returned without being cached,
         * so the next call reads AppPrefs again.
         */
        fun getAppConfigModel(): AppConfigModel {
            if (appConfigModel == null) {
                appConfigModel = AppPrefs.getInstance().appConfig
            }
            return appConfigModel ?: AppConfigModel()
        }
    }

    object Base64Decoder {
        fun decodeBase64(encoded: String): ByteArray =
            android.util.Base64.decode(encoded, android.util.Base64.DEFAULT)

        fun byteToChar(byte: Byte): Char = byte.toInt().toChar()

        fun decodeToString(encoded: String): String {
            val decoded = decodeBase64(encoded)
            return String(decoded.map { byteToChar(it) }.toCharArray())
        }
    }
}
