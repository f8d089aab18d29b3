/*
 * Acts as the Android application object and holds one process-wide instance that the companion's
 * getInstance returns. That instance is set in onCreate, which must run before any other member
 * here is used. It also exposes shared preferences, a cached user and a purchase model decrypted
 * from preferences. It builds OkHttp builders and a Fetch downloader. For certificates, fetchCer
 * runs one shared background job that loads or downloads certificate bytes into cerBytes.
 * createTrustedClient then builds a client that trusts and pins only that certificate, or the
 * bundled raw one, and adds headers through HeaderInterceptor.
 */
package com.bravitor.app

import android.os.Build
import com.bravitor.app.api.AppApi
import com.bravitor.app.helper.AppBillingHelper
import com.bravitor.app.helper.AppPrefs
import com.bravitor.app.helper.AppServices
import com.bravitor.app.helper.ConfigCrypto
import com.bravitor.app.helper.NetworkHelper
import com.bravitor.app.helper.ad.AdController
import com.bravitor.app.helper.safeAwait
import com.bravitor.app.model.AppConfigModel
import com.bravitor.app.model.PayModel
import com.bravitor.app.model.UserModel
import com.bravitor.app.provider.AppConfigProvider
import com.bravitor.app.room.AppDatabase
import com.google.gson.Gson
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import io.branch.referral.Branch
import androidx.multidex.MultiDexApplication
import okhttp3.CertificatePinner
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import timber.log.Timber
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class App : MultiDexApplication() {
    private val tag = App::class.java.simpleName
    /**
     * Filled lazily by currentUser and replaced by setUser. After setUser(null), the next
     * currentUser call reads preferences again.
     */
    private var cachedUser: UserModel? = null
    /**
     * Written by fetchInternal. When it holds bytes, createTrustedClient trusts them instead of
     * the bundled raw certificate.
     */
    private var cerBytes: ByteArray? = null
    private var debugMode: Boolean = false
    /**
     * Assigned only in onCreate, so client and clientBuilder are unusable before then.
     */
    var httpClientBuilder: OkHttpClient.Builder? = null
        private set
    private var sslClientBuilder: OkHttpClient.Builder? = null

    /**
     * Built on first fetchClient access. createFetch reads client, so onCreate must already have
     * run.
     */
    private val fetchLazy: Fetch by lazy { createFetch() }

    @get:JvmName("prefsValue") val prefs: AppPrefs get() = AppPrefs.getInstance()
    fun getPrefs(): AppPrefs = prefs
    val preferences: AppPrefs get() = prefs
    val settings: AppPrefs get() = prefs
    fun settings(): AppPrefs = prefs
    fun getCerBytes(): ByteArray? = cerBytes
    fun isDebugMode(): Boolean = debugMode
    @get:JvmName("debugModeValue") val isDebugMode: Boolean get() = debugMode
    val isDarkTheme: Boolean get() = debugMode
    @get:JvmName("userValue") val user: UserModel? get() = currentUser()
    val isLoggedIn: Boolean get() = currentUser() != null
    val payModel: PayModel get() = Companion.payModel
    fun buildClient(): OkHttpClient = client
    val clientBuilder: OkHttpClient.Builder? get() = httpClientBuilder
    val okHttpBuilderWithoutSSL: OkHttpClient.Builder? get() = sslClientBuilder

    val fetchClient: Fetch get() = fetchLazy

    /**
     * Each read builds a new client but also changes the shared builder's timeouts from 15/15/40 s
     * to 20/20/50 s. Later users of clientBuilder see those values. The !! throws if onCreate has
     * not run.
     */
    val client: OkHttpClient
        get() = httpClientBuilder!!
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(50, TimeUnit.SECONDS)
            .build()

    override fun onCreate() {
        super.onCreate()
        // Set first so that getInstance works for everything below, including the interceptors and
        // Fetch.
        current = this
        debugMode = AppPrefs.getInstance().theme

        // Billing and ad setup failures are swallowed so that startup continues.
        try {
            AppBillingHelper.instance
        } catch (_: Throwable) {
        }
        try {
            AdController.initialize(applicationContext)
        } catch (_: Throwable) {
        }

        Branch.getAutoInstance(this)

        httpClientBuilder = createHttpBuilder()
        // A separate builder from the one above, configured not to follow redirects that switch
        // between HTTP and HTTPS.
        sslClientBuilder = createHttpBuilder().apply { followSslRedirects(false) }
    }

    // Returns the cached user, loading it from the preferences when not yet cached (named so as not
    // to clash with Context.getUser())
    fun currentUser(): UserModel? {
        cachedUser?.let { return it }
        // Only a non-null stored user is cached, so while none is stored, each call reads
        // preferences again.
        return prefs.user?.also { cachedUser = it }
    }

    fun setCerBytes(bytes: ByteArray?) {
        cerBytes = bytes
    }

    fun setDebugMode(value: Boolean) {
        debugMode = value
    }

    fun setUser(value: UserModel?) {
        cachedUser = value
    }

    /**
     * Allows 3 parallel downloads, progress every 3500 ms and up to 2 automatic retries. It
     * downloads through the shared client, which also applies the 20/20/50 s timeouts to the
     * shared builder.
     */
    private fun createFetch(): Fetch {
        val config = FetchConfiguration.Builder(this)
            .setDownloadConcurrentLimit(3)
            .setProgressReportingInterval(3500)
            .setAutoRetryMaxAttempts(2)
            .setHttpDownloader(OkHttpDownloader(getInstance().client))
            .build()
        return Fetch.Impl.getInstance(config)
    }

    private fun createHttpBuilder(): OkHttpClient.Builder {
        // Starts from 15 s connect and read and 40 s write timeouts, with the platform default
        // hostname verifier.
        return OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(40, TimeUnit.SECONDS)
            .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
    }

    /**
     * Adds identifying and session headers to every request of the client it is attached to. The
     * version string is fixed when the interceptor is built.
     */
    private class HeaderInterceptor(private val version: String) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // The key library may be absent: its failure sends an empty token
            val bearerToken = runCatching { AppConfigProvider.getSecretToken() }.getOrDefault("")

            val builder = request.newBuilder()
                .header("x-st", bearerToken)
                .header("x-ap", version)
                .header("x-av", Build.VERSION.SDK_INT.toString())
                .header("x-pk", getInstance().packageName)
                .header("language", Locale.getDefault().language.lowercase(Locale.getDefault()))
                .header("variant", AppServices.getServicesName())
                .method(request.method, request.body)

            // Reading countryCode can throw, for example through getInstance. The header is then
            // left out and the request still proceeds.
            try {
                builder.header("x-c", countryCode)
            } catch (_: Exception) {
            }

            // User headers are sent only when a user is cached or stored. A null authToken is sent
            // as an empty string.
            getInstance().currentUser()?.let { user ->
                builder.header("user-id", user.userId.toString())
                builder.header("auth-token", user.authToken ?: "")
            }
            return chain.proceed(builder.build())
        }
    }

    companion object {
        private var current: App? = null
        @get:JvmName("instanceValue") val instance: App get() = getInstance()
        val app: App get() = getInstance()
        fun getAppInstance(): App = getInstance()
        fun getContext(): android.content.Context = getInstance().applicationContext
        fun getPrefs(): AppPrefs = getInstance().prefs
        val themePrefs: AppPrefs get() = getInstance().prefs
        fun getSettings(): AppPrefs = getInstance().prefs
        fun userManager(): App = getInstance()
        /**
         * Shared so that callers arriving while a download runs wait on the same job.
         */
        private var fetchJob: Deferred<Boolean>? = null
        private val cache: ConcurrentMap<String, Any> = ConcurrentHashMap()

        /**
         * Decoded on the first read of isPurchaseActive and reset by clearPayModel.
         */
        private var cachedPayModel: PayModel? = null
        /**
         * Reading isPurchaseActive first triggers the decode. If nothing decodes, a fresh PayModel
         * is returned.
         */
        @get:JvmName("payModelValue") val payModel: PayModel get() { isPurchaseActive; return cachedPayModel ?: PayModel() }
        fun getPayModel(): PayModel = payModel

        @get:JvmName("appConfigValue") val appConfig: AppConfigModel get() = AppConfigProvider.configModel
        fun getAppConfig(): AppConfigModel = appConfig
        val config: AppConfigModel get() = appConfig
        @get:JvmName("getAppDatabase") val database: AppDatabase get() = AppDatabase.getInstance()
        fun getDatabase(): AppDatabase = database
        fun database(): AppDatabase = database

        /**
         * A session country of "US" gives "us". A null or empty one falls back to the locale
         * country, so "DE" gives "de". If both are empty, the result is "".
         */
        val countryCode: String get() = (getInstance().prefs.getSessionCountry() ?: "").ifEmpty { Locale.getDefault().country ?: "" }.lowercase(Locale.getDefault())
        val cacheMap: ConcurrentMap<String, Any> get() = cache

        // Bare host name of the configured server, without scheme, "www.", port or path
        val host: String get() = (AppPrefs.getInstance().host ?: "").replace("http://", "").replace("https://", "").replace("www.", "").split(":").first().split("/").first()

        /**
         * Throws until onCreate has assigned current.
         */
        @Synchronized
        fun getInstance(): App = current ?: throw UninitializedPropertyAccessException("instance")

        /**
         * Prefers tubeExpireDate over expireDate. This does not trigger a decode, so it stays null
         * until something reads isPurchaseActive.
         */
        val expireDate: String? get() = cachedPayModel?.tubeExpireDate ?: cachedPayModel?.expireDate

        fun createTrustedClient(useFirst: Boolean = false): OkHttpClient.Builder {
            return try {
                // Writes 47 into preferences on every call where it differs.
                if (getInstance().prefs.appVersion != 47) getInstance().prefs.appVersion = 47
                // Uses the downloaded bytes unless useFirst is true or they are null or empty. In
                // those cases it uses the bundled raw certificate.
                val inputStream = if (!useFirst && getInstance().cerBytes?.isNotEmpty() == true) getInstance().cerBytes!!.inputStream() else getInstance().resources.openRawResource(R.raw.animefanz)
                val certificate = CertificateFactory.getInstance("X.509").generateCertificate(inputStream)
                // The key store starts empty and gets this one entry, so the trust manager accepts
                // only chains that end at this certificate.
                val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }
                keyStore.setCertificateEntry("ca", certificate)
                val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keyStore) }
                val trustManager = trustManagerFactory.trustManagers[0] as X509TrustManager
                val sslContext = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), SecureRandom()) }
                OkHttpClient.Builder().connectionSpecs(listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT)).apply {
                    // The pin is added for the configured host only when computePin returns one.
                    AppApi.computePin(certificate)?.let { pin ->
                        certificatePinner(
                            CertificatePinner.Builder()
                                .add(host, pin)
                                .build()
                        )
                    }
                    sslSocketFactory(sslContext.socketFactory, trustManager)
                    // Checks the session against the configured host, whatever hostname the
                    // request used.
                    hostnameVerifier { _, session -> HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session) }
                    // Allows 30 minutes for reads and writes and 30 s to connect, and adds headers
                    // with version "47".
                    writeTimeout(30, TimeUnit.MINUTES).connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.MINUTES).addInterceptor(HeaderInterceptor("47"))
                }

            } catch (e: Exception) {
                Timber.e(e)
                // Any failure is logged and rethrown unchecked, so callers get a RuntimeException
                // instead of a builder.
                throw RuntimeException(e)
            }
        }

        /**
         * Returns false when the config sets restrictedToYoutube. Otherwise it returns whatever
         * prefs.isAnime() says.
         */
        @get:JvmName("isRestrictedValue") val isRestricted: Boolean get() = if (appConfig.restrictedToYoutube) false else if (getInstance().prefs.isAnime()) true else false

        fun isRestricted(): Boolean = isRestricted
        fun isPurchaseActive(): Boolean = isPurchaseActive
        @get:JvmName("isPurchaseActiveValue") val isPurchaseActive: Boolean
            get() {
                return if (cachedPayModel == null) {
                    val local = getInstance().prefs.payment
                    // No stored payment means false, and nothing is cached.
                    if (local.isNullOrEmpty()) false
                    else try {
                        // Decrypts with the secret key and then parses with Gson. Any exception
                        // returns false and leaves the cache null, so the next read tries again.
                        cachedPayModel = Gson().fromJson(ConfigCrypto.decrypt(AppConfigProvider.secretKey, local), PayModel::class.java)
                        cachedPayModel?.purchaseActive == 1
                    } catch (_: Exception) {
                        false
                    }
                } else cachedPayModel?.purchaseActive == 1
            }

        val hasCerBytes: Boolean get() = getInstance().cerBytes != null && getInstance().cerBytes?.isNotEmpty() == true

        fun clearPayModel() {
            cachedPayModel = null
        }

        // ---------- SSL Fetch Logic -----------
        suspend fun fetchCer(forceDownload: Boolean = false): Boolean {
            Timber.d("fetchCer start")
            // Locked on the companion. A new job starts only when none exists or the last one has
            // finished. A caller that joins a running job gets that job's forceDownload setting,
            // not its own.
            synchronized(this) { if (fetchJob == null || fetchJob?.isActive == false) {
                fetchJob = GlobalScope.async { fetchInternal(forceDownload) }
            } }
            // Returns false when there is no job.
            val res = fetchJob?.safeAwait() ?: false
            Timber.d("fetchCer end")
            return res
        }

        // Other names callers use for the certificate refresh
        suspend fun handleCertificateError(force: Boolean) = fetchCer(force)
        suspend fun checkConnection(force: Boolean) = fetchCer(force)
        suspend fun fetchCerSync(force: Boolean) = fetchCer(force)
        suspend fun refreshServer(force: Boolean) = fetchCer(force)

        private suspend fun fetchInternal(forceDownload: Boolean): Boolean {
            Timber.d("certDebug: fetchInternal")
            return withContext(Dispatchers.IO) {
                // Reads the stored bytes first. It downloads and reads again only when they are
                // missing or empty, or when a download is forced.
                getInstance().cerBytes = NetworkHelper.readCerBytes()
                if ((getInstance().cerBytes == null || getInstance().cerBytes?.isEmpty() == true) || forceDownload) {
                    Timber.d("certDebug: downloadCer")
                    NetworkHelper.downloadCer()
                    getInstance().cerBytes = NetworkHelper.readCerBytes()
                }
                // Success means only that readCerBytes returned a non-null array.
                getInstance().cerBytes != null
            }
        }
    }
}
