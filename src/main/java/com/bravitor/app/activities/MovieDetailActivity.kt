/*
 * Shows the detail screen for one season or movie entry, opened with an Intent from buildIntent
 * that carries a season id, title, image and an optional episode serialized as JSON. onCreate
 * reads these extras, closes the screen when no season id is present, and then calls loadFromDB.
 * loadFromDB fills the UI in one of two ways: from the passed episode, or by observing the
 * season's episodes and using the first one. The episode and episodes fields hold that state, and
 * onClick reads them to start the player.
 */
package com.bravitor.app.activities

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.databinding.MovieDetailBinding
import com.bravitor.app.model.EpisodeModel
import com.bravitor.app.room.AnimeDetailViewModel
import com.google.gson.Gson
import kotlinx.coroutines.launch

class MovieDetailActivity : BaseActivity(), View.OnClickListener {
    private var binding: MovieDetailBinding? = null
    private var episodesObserver: Observer<List<EpisodeModel>>? = null
    /**
     * Holds the latest list delivered by the season observer. It stays null when an episode was
     * passed in or before the first emission, and onClick falls back to its first item.
     */
    private var episodes: List<EpisodeModel>? = null
    /**
     * Decoded from the "episode" extra. When it is set, loadFromDB skips observing the database.
     */
    private var episode: EpisodeModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MovieDetailBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        val intent = intent
        // Without "season_id" the activity finishes, but finish() does not return, so the theme
        // and click setup below still run.
        if (intent != null && intent.extras != null && intent.extras!!.containsKey("season_id")) {
            binding!!.title.text = intent.extras!!.getString("title")
            if (intent.extras!!.containsKey("episode")) {
                // This must be decoded before loadFromDB is called, because loadFromDB chooses its
                // branch by whether episode is null.
                episode = Gson().fromJson(
                    intent.extras!!.getString("episode"),
                    EpisodeModel::class.java
                )
            }
            val id = intent.extras!!.getInt("season_id")
            loadFromDB(id, intent.extras!!.getString("image"))
        } else {
            finish()
        }
        if (App.getSettings().isDarkTheme()) {
            // Window.statusBarColor exists only from Lollipop onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                window.statusBarColor = resources.getColor(R.color.colorThemeBlack)
            binding!!.mainLayout.setBackgroundResource(R.color.colorThemeBlack)
            binding!!.title.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding!!.description.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding!!.detail.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding!!.tabLayout.setBackgroundResource(R.color.colorThemeBlack)
            binding!!.collapsingToolbar.setContentScrimResource(R.color.colorThemeBlack)
        }
        binding!!.backButton.setOnClickListener(this)
        binding!!.image.setOnClickListener(this)
        binding!!.fabPlay.setOnClickListener(this)
    }

    private fun loadFromDB(id: Int, image: String?) {
        if (episode == null) {
            // The viewModels() delegate ties the view model to this activity, so it survives
            // configuration changes.
            val viewModel: AnimeDetailViewModel by viewModels()
            // The observer can fire many times, and each emission replaces episodes and fills the
            // UI again. A null or empty list closes the screen.
            episodesObserver = Observer { list ->
                episodes = list
                if (list != null && !list.isEmpty()) {
                    lifecycleScope.launch {
                        // The anime title and image come from the first episode's animeId. The
                        // lookup runs inside lifecycleScope, so it is cancelled when the activity
                        // is destroyed.
                        val anime = App.getDatabase().animeDao().getAnimeByMalId(list[0].animeId)
                        anime?.let {
                            binding!!.actionBarName.text = it.title
                        }
                        binding?.description?.text = list[0].videoDescription
                        val videoImage = list[0].videoImage
                        // Picks the first episode's image if it is not empty, then the anime's
                        // image, then the image extra. For example, with videoImage "" and no
                        // anime row, the image extra is loaded.
                        if (TextUtils.isEmpty(videoImage)) {
                            if (anime != null) {
                                AppHelper.loadImageDrawable(
                                    binding!!.image,
                                    anime.image,
                                    null
                                )
                            } else {
                                AppHelper.loadImageDrawable(binding!!.image, image, null)
                            }
                        } else {
                            AppHelper.loadImageDrawable(binding!!.image, videoImage, null)
                        }
                    }
                } else {
                    finish()
                }
            }
            viewModel.getEpisodesBySeason(id).observe(this, episodesObserver!!)
        } else {
            lifecycleScope.launch {
                val anime = App.getDatabase().animeDao().getAnimeByMalId(episode!!.animeId)
                anime?.let {
                    binding!!.actionBarName.text = it.title
                }
                binding!!.description.text = episode!!.videoDescription
                // Prefer the episode's image, then the anime's, then the one passed in
                val videoImage: String? = if (!episode!!.videoImage.isNullOrBlank()){
                    episode?.videoImage
                } else if (anime != null) {
                    if (!anime.image.isNullOrBlank()){
                        anime.image
                    } else {
                        image
                    }
                } else {
                    image
                }
                // When every source is null or blank, image may still be null, and then no image
                // is loaded.
                videoImage?.let {
                    AppHelper.loadImageDrawable(binding!!.image, it, null)
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.backButton -> onBackPressed()
            R.id.fabPlay, R.id.image -> {
                // A passed-in episode takes priority over the observed list. If neither is
                // available yet, the tap does nothing.
                if (episode != null) {
                    VideoPlayerActivity.startWithEpisode(this, episode!!)
                } else if (episodes != null && !episodes!!.isEmpty()) {
                    VideoPlayerActivity.startWithEpisode(this, episodes!![0])
                }
            }
        }
    }

    companion object {
        /**
         * Writes the extra keys that onCreate reads. The episode is stored as a Gson JSON string
         * under "episode", which onCreate turns back into an EpisodeModel.
         */
        fun buildIntent(
            context: Context,
            id: Int,
            title: String,
            image: String,
            episode: EpisodeModel? = null
        ): Intent {
            val intent = Intent(context, MovieDetailActivity::class.java)
            intent.putExtra("season_id", id)
            intent.putExtra("title", title)
            intent.putExtra("image", image)
            episode?.let {
                intent.putExtra("episode", Gson().toJson(it))
            }
            return intent
        }
    }
}
