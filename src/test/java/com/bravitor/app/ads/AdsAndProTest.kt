/*
 * Checks when ads may show, how an interstitial falls back from one ad network to the next, how
 * billing sync and the pro prompt treat an unpaid user, and how a link with a video id opens that
 * video, all under Robolectric with a local test server started before each test. Tests set app
 * state directly: the "ad_timer" and "last_pro_prompt" keys, the installer-tracked flag, and
 * static caches on App and Bdjfldjfkjsoiuer written by reflection through setStatic. tearDown
 * resets those statics, the three SDK standInFail flags and the default HTTPS socket factory,
 * because all of them outlive a single test. Asynchronous results are awaited with waitFor, which
 * advances the main looper and polls a condition.
 */
package com.bravitor.app.ads

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.activities.AnimeRequestActivity
import com.bravitor.app.activities.FetchFleekAdsCoroutine
import com.bravitor.app.activities.HomeActivity
import com.bravitor.app.activities.VideoPlayerActivity
import com.bravitor.app.api.AppApi
import com.bravitor.app.helper.AppBillingHelper
import com.bravitor.app.helper.safeApi
import com.bravitor.app.helper.ad.AdController
import com.bravitor.app.model.AppConfigModel
import com.bravitor.app.model.PayModel
import com.bravitor.app.model.UserModel
import com.bravitor.app.provider.Bdjfldjfkjsoiuer
import com.bravitor.app.tools.TestServer
import com.google.gson.Gson
import com.inmobi.sdk.InMobiSdk
import com.ironsource.mediationsdk.IronSource
import com.mopub.common.MoPub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.lang.ref.WeakReference
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import java.util.UUID
import java.util.concurrent.TimeUnit

/** Ad gating and the interstitial fallback chain (helper/ad), and the pro prompt with the Stripe purchase flow. */
@RunWith(RobolectricTestRunner::class)
class AdsAndProTest {
    /**
     * A getter, not a stored value, so each use goes through App.getInstance() of the application
     * Robolectric built for the running test.
     */
    private val prefs get() = App.getInstance().getPrefs()
    /**
     * Captured when the test instance is created, before trustStandInCertificate can replace the
     * default, so tearDown can put the original factory back.
     */
    private val defaultSsl = HttpsURLConnection.getDefaultSSLSocketFactory()
    /**
     * Raw SharedPreferences named "app_prefs"; tests write "ad_timer" and "last_pro_prompt" here
     * to fake elapsed time without going through the prefs helper.
     */
    private val sp get() = RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        // Every test needs the local server: the API login, the house-ad list and its image
        // download all go to it.
        TestServer.start()
    }

    @After
    fun tearDown() {
        // These static flags make the matching SDK's interstitial fail; if they were left set, a
        // later test would see those networks fail too.
        IronSource.standInFail = false
        MoPub.standInFail = false
        InMobiSdk.standInFail = false
        // The purchase test puts an active PayModel in App's static cache and config() puts a
        // config in Bdjfldjfkjsoiuer's, and statics can carry over into the next test.
        setStatic(App::class.java, "cachedPayModel", null)
        setStatic(Bdjfldjfkjsoiuer::class.java, "appConfigModel", null)
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSsl)
    }

    /**
     * Polls at most 200 times. Each round advances the main looper by 100 ms, then checks cond,
     * then sleeps 20 ms of real time so background threads can move on. That is up to 20 s of
     * looper time and about 4 s of real sleep. An exception thrown by cond counts as false, so the
     * condition can dereference views that do not exist yet.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            if (runCatching(cond).getOrDefault(false)) return
            Thread.sleep(20)
        }
        // The latest toast text is added to show what the app last reported when the awaited state
        // never came.
        throw AssertionError("timed out waiting for $what (toast: ${ShadowToast.getTextOfLatestToast()})")
    }

    /**
     * The field is static, so set(null, …) writes it on the class and not on an instance;
     * isAccessible allows writing a private field.
     */
    private fun setStatic(cls: Class<*>, name: String, value: Any?) =
        cls.getDeclaredField(name).apply { isAccessible = true }.set(null, value)

    /** The app config as the server would send it (the app keeps it in Bdjfldjfkjsoiuer's cache). */
    private fun config(adRestricted: Boolean, releaseMode: Boolean, interval: Int) = setStatic(
        Bdjfldjfkjsoiuer::class.java, "appConfigModel", Gson().fromJson(
            """{"isAdRestricted":$adRestricted,"releaseMode":$releaseMode,"adInterval":$interval}""", AppConfigModel::class.java))

    /**
     * commit() rather than apply() so the write is finished before the next check reads it; for
     * example 365 gives a time 6 min 5 s in the past.
     */
    private fun adShownSecondsAgo(seconds: Long) =
        sp.edit().putLong("ad_timer", System.currentTimeMillis() - seconds * 1000).commit()

    /** Glide fetches the house ad's image over plain HttpsURLConnection; the stand-in's certificate is self-signed. */
    private fun trustStandInCertificate() {
        // Builds a trust setup with one certificate. The file, read relative to the working
        // directory, is parsed as X.509 and put into a key store that load(null) creates empty. A
        // TrustManagerFactory is built from that store.
        val cert = CertificateFactory.getInstance("X.509").generateCertificate(File("stubs/server/server.crt").inputStream())
        val store = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null); setCertificateEntry("stand-in", cert) }
        val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(store) }
        // A TLS context from those trust managers becomes the default for every HttpsURLConnection
        // in the process, so only servers presenting that certificate pass until tearDown restores
        // the saved factory.
        HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getInstance("TLS").apply { init(null, tmf.trustManagers, null) }.socketFactory)
    }

    /**
     * Depth-first in child order; leaves that are not TextViews add nothing, so the result is
     * every visible label of the tree in layout order.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    /**
     * Background colour of the first child of the latest dialog's content view. It is null when
     * there is no dialog, no child or no ColorDrawable background. Tests tell dialogs apart by
     * this colour: gray for MoPub, light gray for InMobi, white for the card page.
     */
    private fun latestDialogColor(): Int? =
        ((ShadowDialog.getLatestDialog()?.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0))?.background as? ColorDrawable)?.color

    @Test
    fun adRuleFollowsIntervalConfigAndPurchase() {
        prefs.setInstallerTracked(true) // anime (restricted) mode
        config(adRestricted = false, releaseMode = true, interval = 5)
        // 365 s is 6 whole minutes, more than the interval of 5.
        adShownSecondsAgo(6 * 60 + 5)
        assertTrue("6 min after the last ad, interval 5", AdController.shouldShowByInterval())
        // 305 s is 5 whole minutes, which does not pass the strictly-greater check.
        adShownSecondsAgo(5 * 60 + 5)
        assertFalse("exactly 5 whole minutes is not more than the interval", AdController.shouldShowByInterval())
        // Stores the current time under the same key, so no time has passed since the last ad.
        prefs.recordAdTimer()
        assertFalse("an ad was just shown", AdController.shouldShowByInterval())

        // Allowed here because the installer is tracked, the config is not restricted and no
        // purchase is cached.
        assertTrue(AdController.isAdAllowed())
        prefs.setInstallerTracked(false)
        assertFalse("YouTube-only mode in a release build shows no ads", AdController.isAdAllowed())
        config(adRestricted = false, releaseMode = false, interval = 5)
        assertTrue("a non-release config shows ads in any mode", AdController.isAdAllowed())
        config(adRestricted = true, releaseMode = false, interval = 5)
        assertFalse("ads restricted by config", AdController.isAdAllowed())

        // Back to an unrestricted non-release config, so the cached purchase is the only thing
        // that can block ads.
        config(adRestricted = false, releaseMode = false, interval = 5)
        // Written straight into App's static cache, so no billing is involved; tearDown clears it.
        setStatic(App::class.java, "cachedPayModel", Gson().fromJson("""{"purchaseActive":1}""", PayModel::class.java))
        assertFalse("a buyer sees no ads", AdController.isAdAllowed())
    }

    @Test
    fun interstitialFallsBackToTheNextNetwork() {
        // The activity goes through the whole lifecycle first; showInterstitial takes it only as a
        // WeakReference.
        val activity = Robolectric.buildActivity(AnimeRequestActivity::class.java).setup().get()
        // With the timer removed, the check after the ad can only pass if showing the fallback ad
        // wrote a new time.
        sp.edit().remove("ad_timer").commit()
        // Each later step makes one more network fail, so the ad moves one step further down the
        // chain: IronSource, MoPub, InMobi, then the house ad.
        IronSource.standInFail = true
        AdController.showInterstitial(WeakReference(activity))
        waitFor("the MoPub interstitial after IronSource failed") { latestDialogColor() == Color.GRAY }
        // The timer must hold a time from the last minute.
        assertTrue("the ad timer is recorded when the fallback ad shows", prefs.adTimer > System.currentTimeMillis() - 60_000)

        MoPub.standInFail = true
        AdController.showInterstitial(WeakReference(activity))
        waitFor("the InMobi interstitial after IronSource and MoPub failed") { latestDialogColor() == Color.LTGRAY }

        InMobiSdk.standInFail = true
        // Glide downloads the house ad's image over HTTPS from the local server, so its
        // self-signed certificate must be trusted before the ad is shown.
        trustStandInCertificate()
        // The coroutine object is invoked as a function and run to completion, so the house-ad
        // list is in prefs before the interstitial is requested.
        runBlocking { FetchFleekAdsCoroutine()() }
        // Clears the dialogs from earlier steps, so getLatestDialog stays null until a new dialog
        // appears.
        ShadowDialog.reset()
        AdController.showInterstitial(WeakReference(activity))
        assertTrue(prefs.getFleekAds().toString(), prefs.getFleekAds()!!.isNotEmpty())
        // A positive show time proves a house ad was picked before its dialog is looked for.
        waitFor("the house ad chosen") { prefs.getFleekAdShowTime() > 0 }
        waitFor("the house ad after every network failed") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.image) != null }
    }

    @Test
    fun syncUserPaymentWithoutKeyLibraryKeepsTheUserUnpaid() {
        val paid = Gson().fromJson("""{"userId":7,"purchaseActive":1,"paymentExpireDate":"2099-01-01"}""", UserModel::class.java)
        // Sync is expected to store no payment even though the model says the purchase is active.
        AppBillingHelper.syncUserPayment(paid)
        assertNull(prefs.payment)
        assertFalse(App.isPurchaseActive())
    }

    @Test
    fun proPromptForUnpaidUserLeadsToStripesUnpaidAnswer() {
        // A new random user on each run, so the server has no earlier purchase for the account;
        // the first 8 UUID characters make the email and the google id unique.
        val login = runBlocking {
            val id = UUID.randomUUID().toString().take(8)
            safeApi { AppApi.getInstance().login("p$id@mail.test", "Pro $id", "", "google", "g$id", "m", "13", "dev", "") }
        }
        assertTrue(login.msg, login.success)
        prefs.saveUser(login.userModel)
        prefs.setInstallerTracked(true)
        // The last prompt is set 25 hours back, so starting HomeActivity shows the prompt again.
        sp.edit().putLong("last_pro_prompt", System.currentTimeMillis() - 25 * 3600_000L).commit()

        // Starting HomeActivity is what brings up the prompt; the activity itself is not needed
        // afterwards.
        Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitFor("the pro prompt") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.buy_button) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buy_button)!!.performClick()

        waitFor("the subscribe sheet") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.subscribe_button) != null }
        val sheet = ShadowDialog.getLatestDialog()
        // Looks for the price anywhere in the sheet's decor view; the whole text list becomes the
        // failure message.
        assertTrue(texts(sheet.window!!.decorView).toString(), texts(sheet.window!!.decorView).contains("$2.99"))
        sheet.findViewById<View>(R.id.subscribe_button)!!.performClick()

        waitFor("the card page") { latestDialogColor() == Color.WHITE }
        // Closing the card page without entering a card should lead to the server's unpaid answer,
        // shown as a toast.
        ShadowDialog.getLatestDialog().dismiss()
        waitFor("the unpaid answer") { ShadowToast.getTextOfLatestToast() == "Payment method not selected!" }
        assertFalse(App.isPurchaseActive())
    }

    @Test
    fun branchLinkWithVideoIdOpensThatVideoOnceTheAppHasStarted() {
        prefs.setInstallerTracked(true)
        // A VIEW intent whose query carries video_id=3.
        val link = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://links.example/open?video_id=3"))
        val home = Robolectric.buildActivity(HomeActivity::class.java, link).setup().get()
        // peekNextStartedActivity leaves the intent in the queue, so nextStartedActivity below
        // still returns it.
        waitFor("the referred video") { shadowOf(home).peekNextStartedActivity()?.component?.className == VideoPlayerActivity::class.java.name }
        assertTrue(home.isAppStarted)
        // The query value comes through as an int extra on the player intent.
        assertEquals(3, shadowOf(home).nextStartedActivity.getIntExtra("video_id", 0))
    }
}
