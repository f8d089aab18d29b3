/*
 * Opens one anime by the id in its intent extra. It finds the AnimeModel in Room or asks the API,
 * builds the tabbed pager for it, then loads the season response that feeds the tabs. onCreate
 * runs these steps in order inside a single lifecycle coroutine, so the pager adapter exists
 * before loadDetail may add a movies page to it. The season result is posted to two live data that
 * the tab fragments can read; a failed request posts the same error to both. newIntent and
 * createIntent build the same intent.
 */
package com.bravitor.app.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.adapter.HomePagerAdapter
import com.bravitor.app.api.AppApi
import com.bravitor.app.fragments.CollectionFragment
import com.bravitor.app.fragments.LatestVideosFragment
import com.bravitor.app.fragments.OverviewFragment
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.safeApi
import com.bravitor.app.model.AnimeModel
import com.bravitor.app.model.EpisodeModel
import com.bravitor.app.model.VideoHistoryItem
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import kotlinx.coroutines.launch

/**
 * One anime in three tabs: its videos, its seasons and an overview (plus a movies tab when it has
 * movies). The anime comes from Room, or from the server when it is not stored; the seasons,
 * videos, watch history and description come from the server. Seasons are stored in Room, where
 * the seasons tab reads them; the tabs take the rest from the two live data below.
 */
class DetailActivity : BaseActivity() {

    /**
     * Payload of detailLiveData: the episode list and the recent history list taken from the
     * season response.
     */
    data class AnimeDetail(val episodes: List<EpisodeModel>, val history: List<VideoHistoryItem>)

    /**
     * Only loadDetail posts to these, on the main thread, so they stay empty until the season
     * request returns. They then get one success or one failure per onCreate.
     */
    private val detail = MutableLiveData<Result<AnimeDetail>>()
    private val description = MutableLiveData<Result<String?>>()
    /**
     * Read-only views of the two private live data, so only this activity can post to them.
     */
    val detailLiveData: LiveData<Result<AnimeDetail>> get() = detail
    val descriptionLiveData: LiveData<Result<String?>> get() = description

    /**
     * Kept so loadDetail can append the movies page after setupTabs has built the pager; null
     * until then.
     */
    private var pagerAdapter: HomePagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)
        findViewById<ImageView>(R.id.backButton)!!.setOnClickListener { onBackPressed() }
        // A missing extra gives 0, which is then looked up like any other id.
        val animeId = intent.getIntExtra(EXTRA_ANIME_ID, 0)
        lifecycleScope.launch {
            // Room is tried first, and the API only when no stored anime has this id. If neither
            // gives an anime, a toast is shown and the screen closes before any tab is built.
            val anime = App.database.animeDao().getAnimeByMalId(animeId)
                ?: safeApi { AppApi.getInstance().getAnime(animeId) }.data
            if (anime == null) {
                AppHelper.showToast(ERROR)
                finish()
                return@launch
            }
            // The order matters: setupTabs creates pagerAdapter, and loadDetail needs it to add
            // the movies page.
            setupTabs(anime)
            loadDetail(animeId)
        }
    }

    private fun setupTabs(anime: AnimeModel) {
        findViewById<TextView>(R.id.actionBarName)!!.text = anime.title
        findViewById<ImageView>(R.id.videosButton)!!.setOnClickListener {
            startActivity(Intent(this, YoutubeVideoListActivity::class.java).putExtra("anime_title", anime.title))
        }
        AppHelper.loadImageDrawable(findViewById(R.id.image)!!, anime.image, null)
        // Each tab gets its own copy of these arguments, so one fragment changing its bundle does
        // not affect the others.
        val args = Bundle().apply {
            putInt("anime", anime.animeId)
            putString("anime_title", anime.title)
            putString("anime_image", anime.image)
        }
        val adapter = HomePagerAdapter(supportFragmentManager)
        adapter.addFragment("Episodes", LatestVideosFragment().apply { arguments = Bundle(args) })
        adapter.addFragment("Seasons", CollectionFragment().apply { arguments = Bundle(args) })
        adapter.addFragment("Overview", OverviewFragment().apply {
            // The overview tab gets the whole anime as JSON under the key anime_id, not the
            // numeric id.
            arguments = Bundle().apply { putString("anime_id", Gson().toJson(anime)) }
        })
        val pager = findViewById<ViewPager>(R.id.viewPager)!!
        // A limit of 3 keeps every other page alive, even after the movies page is added.
        // Switching tabs therefore does not recreate them.
        pager.offscreenPageLimit = 3
        pager.adapter = adapter
        findViewById<TabLayout>(R.id.tabLayout)!!.setupWithViewPager(pager)
        pagerAdapter = adapter
    }

    private suspend fun loadDetail(animeId: Int) {
        val response = safeApi { AppApi.getInstance().getSeasons(animeId) }
        val data = response.data
        // A failed call or missing data posts one error to both live data and skips the Room
        // writes. The server message is used unless it is blank; then the generic text is used.
        if (!response.success || data == null) {
            val error = Exception(response.msg.takeUnless { it.isNullOrBlank() } ?: ERROR)
            detail.value = Result.failure(error)
            description.value = Result.failure(error)
            return
        }
        // Stored for the seasons tab, which reads them from Room.
        App.database.seasonDao().insertAll(data.seasonModels)
        // MovieDetailActivity, opened from the seasons tab without an episode, reads the season's episodes from Room
        App.database.episodeDao().insertAll(data.seasonModels.flatMap { it.episodes })
        // Type 2 marks a movie season here. For example, seasons of types 1, 1 and 2 add one
        // movies page, with the anime id and the movie flag as its arguments.
        if (data.seasonModels.any { it.type == 2 }) {
            pagerAdapter?.addFragment("Movies", CollectionFragment().apply {
                arguments = Bundle().apply { putInt("anime", animeId); putBoolean("movie", true) }
            })
            // The pager shows the appended page only after this notification.
            pagerAdapter?.notifyDataSetChanged()
        }
        // Posted last, after the Room writes and any movies page.
        detail.value = Result.success(AnimeDetail(data.episodeModels, data.recentList))
        description.value = Result.success(data.description)
    }

    companion object {
        private const val EXTRA_ANIME_ID = "anime_id"
        /**
         * Shown as a toast when the anime cannot be found, and used as the error message when the
         * server gives none.
         */
        private const val ERROR = "Something Went Wrong Please try again later!"

        fun newIntent(context: Context, animeId: Int): Intent =
            Intent(context, DetailActivity::class.java).putExtra(EXTRA_ANIME_ID, animeId)

        /**
         * Builds the same intent as newIntent, under a second name.
         */
        fun createIntent(context: Context, animeId: Int): Intent = newIntent(context, animeId)
    }
}
