/*
 * Robolectric tests of sign-in and push handling against the local TestServer. LoginTest drives
 * LoginActivity through Google, Facebook and e-mail-link flows by answering its started activities
 * with result Intents. It then checks the saved user against the server's profile and that the FCM
 * token was sent. PushTest hands JSON payloads to MyFirebaseMessagingService under the
 * "notification" data key. It then reads back the posted notifications, their target Intents, the
 * Room tables and the stored prefs. Both classes poll with waitFor while asynchronous work
 * finishes on the main looper.
 */
package com.bravitor.app.user

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.EditText
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.activities.DetailActivity
import com.bravitor.app.activities.LoginActivity
import com.bravitor.app.activities.VideoPlayerActivity
import com.bravitor.app.api.AppApi
import com.bravitor.app.firebase.MyFirebaseMessagingService
import com.bravitor.app.helper.AppPrefs
import com.bravitor.app.helper.safeApi
import com.bravitor.app.model.NotificationModel
import com.bravitor.app.receiver.AppInstallerReceiver
import com.bravitor.app.response.ProfileResponse
import com.bravitor.app.room.AppDatabase
import com.bravitor.app.tools.TestServer
import com.bravitor.app.user.UserTestKit.idle
import com.bravitor.app.user.UserTestKit.unique
import com.bravitor.app.user.UserTestKit.waitFor
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val prefs get() = App.getInstance().getPrefs()

    @Before
    fun setUp() {
        TestServer.start()
        // A fresh token per test, so isFcmTokenSent only becomes true through this test's sign-in.
        prefs.fcmToken = unique("fcm-")
    }

    /**
     * Every controller made by launch() is collected here so tearDown can take each one through
     * pause, stop and destroy.
     */
    private val launched = ArrayList<ActivityController<LoginActivity>>()

    /** Destroyed after each test: the screen stays registered on the app-wide EventBus while it lives. */
    @After
    fun tearDown() = launched.forEach { it.pause().stop().destroy() }

    private fun launch(): ActivityController<LoginActivity> =
        Robolectric.buildActivity(LoginActivity::class.java).setup().also { launched += it }

    /** The saved user, the server's own profile of it, the FCM token sent, and RESULT_OK. */
    private fun assertSignedIn(c: ActivityController<LoginActivity>, email: String, name: String) {
        // Signing in is complete only when the screen has finished and the token has been sent;
        // either can happen first.
        waitFor("login finished", { "${c.get().isFinishing} ${prefs.isFcmTokenSent}" }) { c.get().isFinishing && prefs.isFcmTokenSent }
        // The screen must hand RESULT_OK back to whichever screen started it.
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).resultCode)
        val saved = prefs.user!!
        assertEquals(email, saved.email)
        // The server's own record is fetched so the check does not rest on what the app saved
        // alone.
        val server = runBlocking { safeApi { AppApi.getInstance().getProfile(0) } }
        val profile = server.data as ProfileResponse
        assertEquals(saved.userId, profile.user!!.userId)
        assertEquals(name, profile.user!!.name)
    }

    @Test
    fun googleSignInTakesTheAccountFromTheResultIntent() {
        val c = launch()
        val email = "${unique("g")}@mail.test"
        c.get().findViewById<android.view.View>(R.id.google_layout)!!.performClick()
        val started = shadowOf(c.get()).nextStartedActivityForResult
        // The click must start Google's sign-in action; the result Intent below stands in for its
        // answer.
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", started.intent.action)
        // The account's id, email and display name are carried as extras of the result Intent.
        shadowOf(c.get()).receiveResult(started.intent, Activity.RESULT_OK, Intent()
            .putExtra("id", unique("gid")).putExtra("email", email).putExtra("display_name", "Google Person"))
        assertSignedIn(c, email, "Google Person")
    }

    @Test
    fun facebookSignInTakesTheAccountFromTheResultIntent() {
        val c = launch()
        val email = "${unique("f")}@mail.test"
        c.get().findViewById<android.view.View>(R.id.facebook_layout)!!.performClick()
        val started = shadowOf(c.get()).nextStartedActivityForResult
        // "user_id" and "access_token" are required for a successful result. "name" and "email"
        // become the profile fields that the "me" request answers from.
        shadowOf(c.get()).receiveResult(started.intent, Activity.RESULT_OK, Intent()
            .putExtra("user_id", unique("fb")).putExtra("access_token", "t").putExtra("email", email)
            .putExtra("name", "Face Person"))
        assertSignedIn(c, email, "Face Person")
    }

    /** A display name another account holds: the server answers code 10 and the dialog offers the suggested name. */
    @Test
    fun takenNameOpensTheNameDialogWithTheSuggestedName() {
        // A first account takes a display name, so the next sign-in with the same name collides.
        val taken = UserTestKit.signIn().name
        // Clearing the saved user makes the login screen start signed out.
        prefs.saveUser(null)
        val c = launch()
        c.get().findViewById<android.view.View>(R.id.google_layout)!!.performClick()
        shadowOf(c.get()).receiveResult(shadowOf(c.get()).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("id", unique("gid")).putExtra("email", "${unique("t")}@mail.test").putExtra("display_name", taken))
        waitFor("name dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(taken, ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.name)!!.text.toString())
        // The flow stops at the dialog, so no user may be saved yet.
        assertNull(prefs.user)
    }

    /**
     * E-mail link: the link reaches the open screen by push; the server asks for a user name (code 11),
     * and the name dialog rejects an empty, a short and a blocklisted name before a good one signs in.
     */
    @Test
    fun emailLinkSignInGoesThroughTheNameDialog() {
        val c = launch()
        val email = "${unique("e")}@mail.test"
        c.get().findViewById<android.view.View>(R.id.emailLogin)!!.performClick()
        val emailDialog = ShadowDialog.getLatestDialog()
        emailDialog.findViewById<EditText>(R.id.email)!!.setText(email)
        emailDialog.findViewById<android.view.View>(R.id.goo)!!.performClick()
        // The sign-in link is not delivered by e-mail here. It is read from the "FirebaseAuth" log
        // entry that mentions this address.
        waitFor("link sent") { ShadowLog.getLogsForTag("FirebaseAuth").any { it.msg.contains(email) } }
        // The link is the text after the first ": " of the last matching entry.
        val link = ShadowLog.getLogsForTag("FirebaseAuth").last { it.msg.contains(email) }.msg.substringAfter(": ")

        val push = JSONObject().put("type", NotificationModel.TYPE_EMAIL_LOGIN).put("link", link)
        // A new service instance receives the push, as a real message would arrive, and passes the
        // link to the open login screen.
        Robolectric.setupService(MyFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("app").addData("notification", push.toString()).build())
        // The e-mail dialog is excluded, so the wait ends only when a different dialog is showing.
        waitFor("name dialog") { ShadowDialog.getLatestDialog() !== emailDialog && ShadowDialog.getLatestDialog()?.isShowing == true }
        val nameDialog = ShadowDialog.getLatestDialog()
        val field = nameDialog.findViewById<EditText>(R.id.name)!!
        // An empty name, a three-letter name and a name with a blocked word must each keep the
        // dialog open and leave no user saved.
        for (bad in listOf("", "abc", "Big Bastard")) {
            field.setText(bad)
            nameDialog.findViewById<android.view.View>(R.id.goo)!!.performClick()
            idle()
            assertTrue("'$bad' accepted", nameDialog.isShowing)
            assertNull(prefs.user)
        }
        // Only the last toast is checked, the one raised by the blocked word.
        assertEquals("This name not allowed. Please change it", ShadowToast.getTextOfLatestToast())
        field.setText("Mail Person")
        nameDialog.findViewById<android.view.View>(R.id.goo)!!.performClick()
        assertSignedIn(c, email, "Mail Person")
    }
}

/** Each push message kind handed to the service reaches its notification or action; the referrer receiver stores its value. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app get() = App.getInstance()
    /**
     * Read fresh on each access from Robolectric's shadow NotificationManager, so the polls below
     * see notifications as they are posted.
     */
    private val notifications: List<Notification>
        get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Before
    fun setUp() {
        TestServer.start()
    }

    private fun push(type: Int, body: JSONObject.() -> Unit = {}) {
        // Every payload carries its type and allowNotAnime = true. The body lambda then adds the
        // type's own fields.
        val json = JSONObject().put("type", type).put("allowNotAnime", true).apply(body)
        Robolectric.setupService(MyFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("app").addData("notification", json.toString()).build())
        // Runs the main-looper work the service posted before the caller checks the result.
        idle()
    }

    /**
     * The Intent saved by the shadow PendingIntent, which is what a tap on the notification would
     * open.
     */
    private fun target(n: Notification): Intent = shadowOf(n.contentIntent).savedIntent

    @Test
    fun newEpisodeAndNewAnimeAreStoredAndNotified() {
        push(NotificationModel.TYPE_NEW_EPISODE) {
            put("video", JSONObject().put("videoId", 9101).put("videoTitle", "Episode 1").put("animeTitle", "Show A"))
        }
        waitFor("episode notification") { notifications.size == 1 }
        // A new-episode notification opens the player.
        assertEquals(VideoPlayerActivity::class.java.name, target(notifications[0]).component!!.className)
        assertEquals("Show A", notifications[0].extras.getString(Notification.EXTRA_TITLE))
        // The episode is also written to Room under its video id, possibly after the notification
        // appears, so it is polled for separately.
        waitFor("episode stored") { runBlocking { AppDatabase.getInstance().episodeDao().getEpisode(9101) } != null }

        push(NotificationModel.TYPE_NEW_ANIME) { put("anime", JSONObject().put("animeId", 9102).put("title", "Show B")) }
        waitFor("anime notification") { notifications.size == 2 }
        assertEquals(DetailActivity::class.java.name, target(notifications[1]).component!!.className)
        // The new anime is stored under id 9102 and looked up by that id.
        waitFor("anime stored") { runBlocking { AppDatabase.getInstance().animeDao().getAnimeByMalId(9102) } != null }
    }

    @Test
    fun eachEpisodeNotificationOpensItsOwnEpisode() {
        for (id in listOf(9111, 9112)) push(NotificationModel.TYPE_NEW_EPISODE) {
            put("video", JSONObject().put("videoId", id).put("videoTitle", "Episode $id").put("animeTitle", "Show C"))
        }
        waitFor("two notifications") { notifications.size == 2 }
        // Two notifications of the same type must each carry their own video_id extra, in posting
        // order.
        assertEquals(listOf(9111, 9112), notifications.map { target(it).getIntExtra("video_id", 0) })
    }

    /** The per-type opt-outs, the purchase filter, the version window and a signed-in user's sign-in link drop a message silently. */
    @Test
    fun filteredMessagesShowNothing() {
        // The dub opt-out is turned off, so the dub push that follows must be dropped.
        app.getPrefs().isDubEpisodeNotificationEnabled = false
        push(NotificationModel.TYPE_DUB) { put("video", JSONObject().put("videoId", 9103).put("videoTitle", "Dub 1")) }
        // A subSType of 1 is expected to be filtered for this user.
        push(NotificationModel.TYPE_PUBLIC) { put("subSType", 1); put("title", "Pro only") }
        // minVersion 48 lies outside the version window the app accepts.
        push(NotificationModel.TYPE_PUBLIC) { put("minVersion", 48); put("title", "Too new") }
        push(NotificationModel.TYPE_PUBLIC) { put("title", "Everyone") }
        // Waiting on the unfiltered message also gives the earlier pushes time to be handled.
        waitFor("public notification") { notifications.isNotEmpty() }
        UserTestKit.signIn() // a signed-in user drops an e-mail sign-in link
        push(NotificationModel.TYPE_EMAIL_LOGIN) { put("link", "https://auth.test/?mode=signIn&oobCode=2") }
        // A dropped message posts nothing to wait for, so a short sleep and an idle come before
        // the check.
        Thread.sleep(200); idle()
        // Of the five pushes, only the unfiltered public one may have produced a notification.
        assertEquals(listOf("Everyone"), notifications.map { it.extras.getString(Notification.EXTRA_TITLE) })
    }

    @Test
    fun emailLoginLinkOutsideTheLoginScreenGivesANotificationThatOpensIt() {
        // No login screen is open here, so the link has to come as a notification instead.
        push(NotificationModel.TYPE_EMAIL_LOGIN) { put("link", "https://auth.test/?mode=signIn&oobCode=1") }
        waitFor("login notification") { notifications.size == 1 }
        val intent = target(notifications[0])
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        // The notification carries the unchanged link to the login screen as the "link" extra.
        assertEquals("https://auth.test/?mode=signIn&oobCode=1", intent.getStringExtra("link"))
    }

    @Test
    fun actionMessagesChangeStoredState() {
        // Both values are set first so that the pushes visibly clear them.
        AppPrefs.instance2.host2 = "https://old.host/"
        AppPrefs.instance2.setCodeActions("[1]")
        push(NotificationModel.TYPE_CERTIFICATE_CHANGE)
        push(NotificationModel.TYPE_CLEAR_LINK_ACTIONS)
        // host2 is cleared by the certificate-change push, and codeActions by the
        // clear-link-actions push.
        assertNull(AppPrefs.instance2.host2)
        assertNull(AppPrefs.instance2.codeActions)

        // payment: the user is synced from the server (here a name changed there)
        val user = UserTestKit.signIn()
        // The name is changed on the server only, so a matching local name proves the payment push
        // fetched the user again.
        runBlocking { assertTrue(safeApi { AppApi.getInstance().updateName(user.name + " Paid") }.success) }
        push(NotificationModel.TYPE_PAYMENT_NOTIFICATION)
        waitFor("user synced") { app.getPrefs().user?.name == user.name + " Paid" }
        // A payment push changes state without showing anything.
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun newTokenAndInstallReferrerAreStored() {
        // The flag is set first so that resetting it is visible after a new token arrives.
        app.getPrefs().isFcmTokenSent = true
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onNewToken("token-2")
        assertEquals("token-2", app.getPrefs().getFcmToken())
        // A new token must be sent again, so the flag goes back to false.
        assertFalse(app.getPrefs().isFcmTokenSent)

        // The broadcast is delivered directly to the receiver with the Play Store's
        // install-referrer action.
        AppInstallerReceiver().onReceive(app, Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=x"))
        assertEquals("utm_source=x", app.getPrefs().getReferer())
    }
}
