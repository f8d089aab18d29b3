/*
 * Runs AppApi against the local test server that setUp starts before each test, with its base URL
 * kept in server. The first getInstance call is expected to store the host in prefs and set
 * App.hasCerBytes. Later tests call API methods inside safeApi, which runs a block on the API and
 * turns exceptions, null results and cancellation into response objects with error codes. Each
 * test body runs in runBlocking so suspend calls can be made directly.
 */
package com.bravitor.app.api

import com.bravitor.app.App
import com.bravitor.app.helper.NetworkHelper
import com.bravitor.app.helper.safeApi
import com.bravitor.app.response.BaseResponse
import com.bravitor.app.response.GenreResponse
import com.bravitor.app.tools.TestServer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

/** AppApi against the stand-in: certificate and host download, pinned client, headers, Gson models, safeApi. */
@RunWith(RobolectricTestRunner::class)
class AppApiTest {
    private val prefs get() = App.getInstance().getPrefs()
    private lateinit var server: String

    @Before
    fun setUp() {
        server = TestServer.start()
    }

    @Test
    fun firstCallDownloadsHostAndCertificateAndParsesReplies() = runBlocking {
        val api = AppApi.getInstance()
        // getInstance alone must already have stored the host and the certificate bytes, before
        // any request is made.
        assertEquals(server, prefs.host)
        assertTrue(App.hasCerBytes)

        val genres = api.getGenreList()!!
        assertTrue(genres.success)
        assertEquals(listOf("Action", "Comedy", "Fantasy", "Mystery", "Slice of Life"), genres.genreListModels.map { it.genreTitle })
        val config = api.getAppConfig()!!.data!!
        assertEquals(listOf("stub-tmdb-key", 10), listOf(config.tmdbKey, config.linkCheckTimeout))

        // First argument 0 and then 3 with a second argument of 3: both pages must hold 3 episodes
        // with no video id in common, so the first argument moves through the list.
        val first = api.getRecentVideos(0, 3, 0)!!.episodeModelList
        val next = api.getRecentVideos(3, 3, 0)!!.episodeModelList
        assertEquals(listOf(3, 3), listOf(first.size, next.size))
        assertTrue(first.map { it.videoId }.intersect(next.map { it.videoId }.toSet()).isEmpty())
        assertEquals("Paper Lantern Detective", first.first().animeTitle)
    }

    /** The certificate download trusts a server only through the platform's trust store, here the stand-in's own certificate. */
    @Test
    fun certificateDownloadRefusesAServerThePlatformDoesNotTrust() = runBlocking {
        // Saves both properties, whatever their values, so they can be put back afterwards.
        val trustStore = listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword").associateWith { System.getProperty(it) }
        trustStore.keys.forEach { System.clearProperty(it) } // the JDK's own store, without the stand-in's certificate
        // The finally block restores the properties even if the assertion fails, so the second
        // download below sees the test's trust store again.
        try {
            assertFalse(NetworkHelper.downloadCer())
        } finally {
            trustStore.forEach { (key, value) -> System.setProperty(key, value) }
        }
        assertTrue(NetworkHelper.downloadCer())
    }

    /** The user AppPrefs stores is the one the header interceptor signs every call with. */
    @Test
    fun savedUserSignsCalls() = runBlocking {
        // Before a user is saved, the call fails with the server's login message.
        assertEquals("Please login first", safeApi { getAnimeUserRefs() }.msg)
        val login = safeApi { login("prefs@mail.test", "Prefs Tester", "", "google", "g-prefs", "m", "13", "dev", "") }
        prefs.saveUser(login.userModel)
        assertEquals(login.userModel.authToken, prefs.getUser()!!.authToken)
        assertTrue(safeApi { getAnimeUserRefs() }.success)
        // Clearing the user takes away the signing data, so the same call fails again.
        prefs.user = null
        assertFalse(safeApi { getAnimeUserRefs() }.success)
    }

    @Test
    fun safeApiTurnsFailuresIntoErrorCodes() = runBlocking {
        // An IOException maps to 503 with the generic message; a block returning null also gives
        // 503.
        val offline = safeApi<GenreResponse> { throw IOException("Failed to connect to localhost/127.0.0.1:1") }
        assertEquals(503 to "Some thing went wrong please try again later!", offline.errorCode to offline.msg)
        assertEquals(503, safeApi<BaseResponse> { null }.errorCode)

        // entered proves the block is already running inside safeApi, so the cancel hits the call
        // itself and not a coroutine that has not started.
        val entered = CompletableDeferred<Unit>()
        var cancelled: BaseResponse? = null
        val job = launch { cancelled = safeApi<BaseResponse> { entered.complete(Unit); awaitCancellation() } }
        entered.await()
        job.cancel()
        job.join()
        // safeApi catches the cancellation and returns code 499 with an empty message instead of
        // rethrowing, so the assignment in the job still happens.
        assertEquals(499 to "", cancelled?.errorCode to cancelled?.msg)
    }
}
