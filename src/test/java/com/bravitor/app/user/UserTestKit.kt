package com.bravitor.app.user

import android.os.Looper
import com.bravitor.app.App
import com.bravitor.app.api.AppApi
import com.bravitor.app.helper.safeApi
import com.bravitor.app.model.UserModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

/** Shared steps for the user-area tests: bounded polling and a signed-in user made through the server's login. */
object UserTestKit {
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls up to 400 rounds. Each round advances the paused main looper 25 ms and sleeps 25 ms of
     * real time so background threads can progress, about 10 s in all. The condition is checked
     * once more before the test fails.
     */
    fun waitFor(what: String, state: () -> Any? = { null }, cond: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25)) // frames and delayed posts come due as on a device
            if (cond()) return
            Thread.sleep(25)
        }
        assertTrue("timed out waiting for $what ${state()}", cond())
    }

    fun unique(prefix: String) = prefix + UUID.randomUUID().toString().take(8)

    /** Logs a fresh account in through the app's own API call and stores it as the app does. */
    fun signIn(name: String = unique("Tester ")): UserModel = runBlocking {
        val r = safeApi {
            AppApi.getInstance().login("${unique("u")}@mail.test", name, "", "google", unique("g"), "m", "13", "dev", "")
        }
        assertTrue(r.msg, r.success)
        App.getInstance().getPrefs().saveUser(r.userModel)
        r.userModel
    }
}
