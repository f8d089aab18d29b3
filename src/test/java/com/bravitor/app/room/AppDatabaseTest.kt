/*
 * Checks each DAO of the app's Room database by inserting fixture rows and asserting which rows
 * its queries return, and in what order. The clear function runs before every test, so each test
 * starts from empty tables. Paged queries are read through rows, which creates the DataSource and
 * loads it directly. LiveData queries are read through await, which keeps the main looper running
 * until a value arrives.
 */
package com.bravitor.app.room

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import com.bravitor.app.App
import androidx.room.paging.LimitOffsetDataSource
import com.bravitor.app.model.AnimeModel
import com.bravitor.app.model.DownloaderModel
import com.bravitor.app.model.EpisodeModel
import com.bravitor.app.model.EpisodeWallModel
import com.bravitor.app.model.GenreListModel
import com.bravitor.app.model.LeaderBoardModel
import com.bravitor.app.model.SeasonModel
import com.bravitor.app.model.TimerModel
import com.bravitor.app.model.UpcomingModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Every table of the app's AppDatabase, written and read back through its DAO (off the main thread, as Room demands). */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val db: AppDatabase get() = App.getDatabase()

    /**
     * Runs on Dispatchers.IO because Room's clearAllTables refuses the main thread, which is the
     * thread Robolectric tests run on.
     */
    @Before
    fun clear() = runBlocking(Dispatchers.IO) { db.clearAllTables() }

    /**
     * Loads at most the first 100 rows in one synchronous call, which is enough for these
     * fixtures. The cast assumes the factory creates a LimitOffsetDataSource; any other source
     * throws ClassCastException.
     */
    private fun <T> DataSource.Factory<Int, T>.rows(): List<T> =
        runBlocking(Dispatchers.IO) { (create() as LimitOffsetDataSource<T>).loadRange(0, 100) }

    private fun <T> LiveData<T>.await(): T {
        // A Room LiveData runs its query only while it has an active observer, so an empty
        // observer is attached and never removed.
        observeForever { }
        repeat(200) {
            // Idling the main looper delivers the value Room posts from its background thread.
            // With 200 rounds of 10 ms, the wait gives up after about two seconds.
            shadowOf(Looper.getMainLooper()).idle()
            value?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no value")
    }

    private fun anime(id: Int, title: String, genres: String, dub: Int, popularity: Long, released: String) =
        AnimeModel().apply {
            animeId = id; this.title = title; alternativeTitles = "alt $title"; this.genres = genres
            // tmdbAnimeId is 9000 plus the id, so anime 3 is found by getAnimeById(9003) below.
            animeDub = dub; animePopularity = popularity; releaseDate = released; tmdbAnimeId = 9000 + id
            animeTimestamp = "2024-01-0$id"
        }

    private fun episode(videoId: Int, seasonId: Int, number: Int) = EpisodeModel().apply {
        this.videoId = videoId; this.seasonId = seasonId; episodeNumber = number; animeId = 1; videoTitle = "Episode $number"
    }

    @Test
    fun animeQueriesFilterAndOrder() = runBlocking {
        val dao = db.animeDao()
        dao.insertAll(listOf(anime(1, "Sky Blade", "Action,Fantasy", 1, 500, "2018-01-10"),
            anime(2, "Harbor Bakery", "Comedy", 0, 900, "2020-02-10"), anime(3, "Moonlit Archive", "Mystery,Fantasy", 1, 100, "2019-03-10")))
        assertEquals(3, dao.count())
        // The expected orders follow the fixtures. Watching, 2, 1, 3, matches popularity 900, 500,
        // 100. Favorites, 2, 3, 1, matches release dates from newest to oldest. Subscribed follows
        // id and timestamp, which both descend together here. getPagedAnimes keeps only dub 1.
        assertEquals(listOf("Harbor Bakery", "Moonlit Archive", "Sky Blade"), dao.getPagedDropped().rows().map { it.title })
        assertEquals(listOf(2, 1, 3), dao.getPagedWatching().rows().map { it.animeId })
        assertEquals(listOf(1, 3), dao.getPagedAnimes().rows().map { it.animeId })
        assertEquals(listOf(2, 3, 1), dao.getPagedFavorites().rows().map { it.animeId })
        assertEquals(listOf(3, 2, 1), dao.getPagedSubscribed().rows().map { it.animeId })
        assertEquals(setOf(1, 3), dao.getPagedByGenre("%Fantasy%").rows().map { it.animeId }.toSet())
        // SQLite LIKE ignores ASCII case, so this pattern matches only anime 3's alternative title
        // "alt Moonlit Archive".
        assertEquals(listOf(3), dao.getPagedBySearch("%alt moon%").rows().map { it.animeId })
        assertEquals("Harbor Bakery", dao.getAnimeByMalId(2)?.title)
        assertEquals(3, dao.getAnimeById(9003)?.animeId)
        assertEquals(listOf(1, 2), dao.getAnimesByIds(listOf(1, 2))?.map { it.animeId }?.sorted())
        // firstAnime is a property, so its getter cannot suspend; it is a blocking query and is
        // moved to Dispatchers.IO.
        assertEquals(3, runBlocking(Dispatchers.IO) { dao.firstAnime?.animeId })

        dao.setSubscription(1, 77)
        dao.setSubscription(3, 77)
        assertEquals(listOf(3, 1), dao.getPagedCompleted().rows().map { it.animeId })
        assertEquals(listOf(3, 1), dao.observeAnimes(77).await().map { it.animeId })
        dao.deleteSubscriptions()
        assertEquals(0, dao.getPagedCompleted().rows().size)

        dao.deleteById(2)
        assertEquals(2, dao.count())
        // With only anime 5 passed to updateAll, watching is expected to list 5 alone, so none of
        // anime 1 or 3 remain.
        dao.updateAll(listOf(anime(5, "Iron Comet", "Action", 0, 1, "2021-01-01")))
        assertEquals(listOf(5), dao.getPagedWatching().rows().map { it.animeId })
    }

    @Test
    fun seasonsKeepEpisodesAndFilterByType() = runBlocking {
        val dao = db.seasonDao()
        fun season(id: Int, number: Int, type: Int) = SeasonModel().apply {
            seasonId = id; animeId = 1; seasonNumber = number; this.type = type; title = "Season $number"; tmdbMediaId = 7000 + id
        }
        // Seasons 11 and 10 are inserted out of number order, so the expected 10, 11 from
        // getSeasonsLive shows an ordering by season number. Season 12 carries the episode list
        // that getSeasonById reads back.
        dao.insertAll(listOf(season(11, 2, 1), season(10, 1, 1), season(12, 1, 2).apply { episodes = listOf(episode(5, 12, 1)) }))
        assertEquals(3, dao.count())
        assertEquals(2, dao.countByAnime(1, 1))
        assertEquals(listOf(10, 11), dao.getSeasonsLive(1, 1).await().map { it.seasonId })
        assertEquals(listOf(5), dao.getSeasonById(12)?.episodes?.map { it.videoId })
        // The argument matches tmdbMediaId (7000 plus the id), so 7011 gives season 11.
        assertEquals(11, dao.getSeasonByNumber(7011)?.seasonId)
        assertEquals(3, dao.getPagedByTitle("Season").rows().size)
        dao.updateAll(listOf(season(20, 1, 1)))
        assertEquals(listOf(20), dao.getPagedSeasons().rows().map { it.seasonId })
        dao.deleteById(20)
        assertNull(dao.getSeasonById(20))
    }

    @Test
    fun episodesBySeasonAscDescAndUpdates() = runBlocking {
        val dao = db.episodeDao()
        // Season 1's episodes are inserted as 2, 1, 3 so that both sorted orders differ from
        // insertion order. Episode 200 tests the season filter.
        dao.insertAll(listOf(episode(101, 1, 2), episode(100, 1, 1), episode(102, 1, 3), episode(200, 2, 1)))
        assertEquals(listOf(1, 2, 3), dao.getWatchedEpisodes(1).map { it.episodeNumber })
        assertEquals(listOf(3, 2, 1), dao.getDownloadedEpisodes(1).map { it.episodeNumber })
        assertEquals(listOf(100, 101, 102), dao.getEpisodesLive(1).await().map { it.videoId })
        assertEquals(listOf(101), dao.getEpisodesByAnimeAndTitle(1, "%2").map { it.videoId })
        // The assertions read these values back from videoDuration and videoLikeCounter
        // respectively.
        dao.updateDownloaded(101, 1440)
        dao.updateWatched(101, 7)
        assertEquals(1440, dao.getEpisode(101).videoDuration)
        assertEquals(7, dao.getEpisode(101).videoLikeCounter)
        dao.deleteBySeasonId(1)
        assertEquals(listOf(200), dao.getEpisodesByAnime(1).map { it.videoId })
    }

    @Test
    fun episodeWallByType() = runBlocking {
        val dao = db.episodeWallDao()
        fun wall(videoId: Int, type: Int, date: String) = EpisodeWallModel().apply {
            this.videoId = videoId; this.type = type; videoTitle = "v$videoId"; videoReleaseDate = date; dubReleaseDate = date
        }
        // Video 1 is stored twice under different types. getAll returns the type 0 rows, newest
        // first (2 then 1), getLatest returns the type 1 row, and getAllSorted returns the type 2
        // row.
        dao.insertAll(listOf(wall(1, 0, "2024-01-01"), wall(2, 0, "2024-02-01"), wall(1, 1, "2024-01-05"), wall(3, 2, "2024-03-01")))
        assertEquals(listOf(2, 1), dao.getAll().map { it.videoId })
        assertEquals(listOf(1), dao.getLatest().map { it.videoId })
        assertEquals(listOf(3), dao.getAllSorted().map { it.videoId })
        assertEquals(2, dao.getById(3)?.type)
        // No row has video id 0, yet both type 0 rows are expected to go while the type 1 row
        // stays.
        dao.deleteById(0)
        assertEquals(0, dao.getAll().size)
        assertEquals(1, dao.getLatest().size)
    }

    @Test
    fun smallTables() = runBlocking {
        db.genreDao().insertAll(listOf(GenreListModel().apply { genreId = 1; genreTitle = "Action" }))
        assertEquals(1, db.genreDao().count())
        assertEquals("Action", db.genreDao().getAll().single().genreTitle)

        db.upcomingDao().insertAll(listOf(UpcomingModel().apply { upcomingVideoId = 4; isHighlight = true; headerText = "Today" }))
        val upcoming = db.upcomingDao().getAll().single()
        assertEquals(true, upcoming.isHighlight)
        assertEquals("Today", upcoming.headerText)
        db.upcomingDao().deleteAll()
        assertEquals(0, db.upcomingDao().getAll().size)

        db.leaderBoardDao().insertAll(listOf(LeaderBoardModel().apply { userId = 3; name = "Ann"; totalMinutes = "42" }))
        assertEquals("42", db.leaderBoardDao().getAll().single().totalMinutes)

        val download = DownloaderModel(55, "sub", "https://h/v.mp4", "/d", "Title", "Ep 1", "f.mp4", "720p", 720)
            .apply { downloadId = 9 }
        db.downloaderDao.insert(download)
        val stored = db.downloaderDao.getById(55)
        assertEquals(listOf("sub", "720p", "9"), listOf(stored?.videoType, stored?.linkTag, stored?.downloadId.toString()))
        db.downloaderDao.deleteById(55)
        assertNull(db.downloaderDao.getById(55))

        val timers = db.timerDAO()
        listOf(10, 20, 30).forEach { timers.insert(TimerModel(1, it, "s$it", "sub")) }
        val rows = timers.getAll()
        assertEquals(listOf(10, 20, 30), rows.map { it.videoId })
        // Deleting the middle row's id is expected to leave only video 30, which means the earlier
        // row goes too.
        timers.deleteByTimerId(rows[1].id)
        assertEquals(listOf(30), timers.getAll().map { it.videoId })
        assertEquals(1, timers.count())

        clear()
        assertEquals(0, timers.count())
        assertEquals(0, db.genreDao().count())
    }
}
