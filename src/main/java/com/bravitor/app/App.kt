package com.bravitor.app

import android.os.Build
import c.v.b_2
import com.bravitor.app.api.AppApi
import com.bravitor.app.helper.AppBillingHelper
import com.bravitor.app.helper.AppPrefs
import com.bravitor.app.helper.AppServices
import com.bravitor.app.helper.ConfigCrypto
import com.bravitor.app.helper.NetworkHelper
import com.bravitor.app.helper.ad.AdController
import com.bravitor.app.helper.safeAwait
import com.bravitor.app.helper.trustAllCertificates
import com.bravitor.app.model.AppConfigModel
import com.bravitor.app.model.PayModel
import com.bravitor.app.model.UserModel
import com.bravitor.app.provider.AppConfigProvider
import com.bravitor.app.room.AppDatabase
import com.google.gson.Gson
import com.tonyodev.fetch2.c_2
import com.tonyodev.fetch2.d_2
import i.a0
import i.e0
import i.g_2
import i.l_2
import i.w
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
import kotlinx.coroutines.e1
import kotlinx.coroutines.u1
import kotlinx.coroutines.w0

class App : b_2() {
    private val tag = App::class.java.simpleName
    private var user: UserModel? = null
    private var cerBytes: ByteArray? = null
    private var debugMode: Boolean = false
    var httpClientBuilder: a0.a? = null
        private set
    private var sslClientBuilder: a0.a? = null

    private val fetchLazy: c_2 by lazy { createFetch() }

    val prefs: AppPrefs get() = AppPrefs.getInstance()
    fun getCerBytes(): ByteArray? = cerBytes
    fun isDebugMode(): Boolean = debugMode

    val fetchClient: c_2 get() = fetchLazy

    val client: a0
        get() = httpClientBuilder!!
            .e(20, TimeUnit.SECONDS)
            .R(20, TimeUnit.SECONDS)
            .O(50, TimeUnit.SECONDS)
            .b()

    override fun onCreate() {
        super.onCreate()
        instance = this
        debugMode = AppPrefs.getInstance().getTheme()

        try {
            AppBillingHelper.getInstanceLazy()
        } catch (_: Throwable) {
        }
        try {
            AdController.initialize(applicationContext)
        } catch (_: Throwable) {
        }

        f.a.a.b_2.L(this)

        httpClientBuilder = createHttpBuilder()
        sslClientBuilder = createHttpBuilder().apply { h(false) }
    }

    // Returns the cached user, loading it from the preferences when not yet cached
    fun getUser(): UserModel? {
        user?.let { return it }
        return prefs.getUser()?.also { user = it }
    }

    fun setCerBytes(bytes: ByteArray?) {
        cerBytes = bytes
    }

    fun setDebugMode(value: Boolean) {
        debugMode = value
    }

    fun setUser(value: UserModel?) {
        user = value
    }

    private fun createFetch(): c_2 {
        val config = d_2.a(this)
            .c(3)
            .e(3500)
            .b(2)
            .d(d.k.a.a(getInstance().client))
            .a()
        return c_2.a_4.a(config)
    }

    private fun createHttpBuilder(): a0.a {
        return trustAllCertificates(
            a0.a()
                .e(15, TimeUnit.SECONDS)
                .R(15, TimeUnit.SECONDS)
                .O(40, TimeUnit.SECONDS)
                .N { _, _ -> true }
        ).apply {
            try {
                N { _, _ -> true }
            } catch (e: Exception) {
                l.a.a.e(e)
            }
        }
    }

    private class HeaderInterceptor(private val version: String) : w {
        override fun a(chain: w.a): e0 {
            val request = chain.x()
            val bearerToken = AppConfigProvider.getSecretToken()

            val builder = request.i()
                .f("x-st", bearerToken)
                .f("x-ap", version)
                .f("x-av", Build.VERSION.SDK_INT.toString())
                .f("x-pk", getInstance().packageName)
                .f("language", Locale.getDefault().language.lowercase(Locale.getDefault()))
                .f("variant", AppServices.getServicesName())
                .h(request.h(), request.a())

            try {
                builder.f("x-c", countryCode)
            } catch (_: Exception) {
            }

            getInstance().getUser()?.let { user ->
                builder.f("user-id", user.userId.toString())
                builder.f("auth-token", user.authToken ?: "")
            }
            return chain.a(builder.b())
        }
    }

    companion object {
        private var instance: App? = null
        private var fetchJob: w0<Boolean>? = null
        private val cache: ConcurrentMap<String, Any> = ConcurrentHashMap()

        private var payModel: PayModel? = null

        val appConfig: AppConfigModel get() = AppConfigProvider.configModel
        val database: AppDatabase get() = AppDatabase.instance

        val countryCode: String get() = (getInstance().prefs.getSessionCountry() ?: "").ifEmpty { Locale.getDefault().country ?: "" }.lowercase(Locale.getDefault())
        val cacheMap: ConcurrentMap<String, Any> get() = cache

        // Bare host name of the configured server, without scheme, "www.", port or path
        val host: String get() = (AppPrefs.getInstance().getHost() ?: "").replace("http://", "").replace("https://", "").replace("www.", "").split(":").first().split("/").first()

        @Synchronized
        fun getInstance(): App = instance ?: throw UninitializedPropertyAccessException("instance")

        val expireDate: String? get() = payModel?.tubeExpireDate ?: payModel?.expireDate

        fun createTrustedClient(useFirst: Boolean = false): a0.a {
            return try {
                if (getInstance().prefs.getAppVersion() != 47) getInstance().prefs.setAppVersion(47)
                val inputStream = if (!useFirst && getInstance().cerBytes?.isNotEmpty() == true) getInstance().cerBytes!!.inputStream() else getInstance().resources.openRawResource(R.raw.animefanz)
                val certificate = CertificateFactory.getInstance("X.509").generateCertificate(inputStream)
                val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }
                keyStore.setCertificateEntry("ca", certificate)
                val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keyStore) }
                val trustManager = trustManagerFactory.trustManagers[0] as X509TrustManager
                val sslContext = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), SecureRandom()) }
                a0.a().f(listOf(l_2.d, l_2.e, null)).apply {
                    AppApi.computePin(certificate)?.let { pin ->
                        d(
                            g_2.a()
                                .a(host, pin)
                                .b()
                        )
                    }
                    Q(sslContext.socketFactory, trustManager)
                    N { _, session -> HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session) }
                    O(30, TimeUnit.MINUTES).e(30, TimeUnit.SECONDS).R(30, TimeUnit.MINUTES).a(HeaderInterceptor("47"))
                }

            } catch (e: Exception) {
                l.a.a.e(e)
                throw RuntimeException(e)
            }
        }

        val isRestricted: Boolean get() = if (appConfig.restrictedToYoutube) false else if (getInstance().prefs.isAnime()) true else false

        val isPurchaseActive: Boolean
            get() {
                return if (payModel == null) {
                    val local = getInstance().prefs.getPayment()
                    if (local.isNullOrEmpty()) false
                    else try {
                        payModel = Gson().fromJson(ConfigCrypto.decrypt(AppConfigProvider.secretKey, local), PayModel::class.java)
                        payModel?.purchaseActive == 1
                    } catch (_: Exception) {
                        false
                    }
                } else payModel?.purchaseActive == 1
            }

        val hasCerBytes: Boolean get() = getInstance().cerBytes != null && getInstance().cerBytes?.isNotEmpty() == true

        fun clearPayModel() {
            payModel = null
        }

        // ---------- SSL Fetch Logic -----------
        @Synchronized
        suspend fun fetchCer(forceDownload: Boolean = false): Boolean {
            l.a.a.a("fetchCer start")
            if (fetchJob == null || fetchJob?.c() == false) {
                fetchJob = kotlinx.coroutines.l_2.b(u1.a, null, null) { fetchInternal(forceDownload) }
            }
            val res = fetchJob?.safeAwait() ?: false
            l.a.a.a("fetchCer end")
            return res
        }

        private suspend fun fetchInternal(forceDownload: Boolean): Boolean {
            l.a.a.a("certDebug: fetchInternal")
            return kotlinx.coroutines.l_2.g(e1.b()) {
                getInstance().cerBytes = NetworkHelper.readCerBytes()
                if ((getInstance().cerBytes == null || getInstance().cerBytes?.isEmpty() == true) || forceDownload) {
                    l.a.a.a("certDebug: downloadCer")
                    NetworkHelper.downloadCer()
                    getInstance().cerBytes = NetworkHelper.readCerBytes()
                }
                getInstance().cerBytes != null
            }
        }
    }
}
