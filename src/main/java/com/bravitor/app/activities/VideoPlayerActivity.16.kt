package com.bravitor.app.activities

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.hardware.SensorEventListener
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.adapter.BindingAdapters
import com.bravitor.app.databinding.VideoPlayerBinding
import com.bravitor.app.fragments.comment.CommentListFragment
import com.bravitor.app.helper.DebugLogHelper
import com.bravitor.app.helper.VideoPlayerHelper
import com.bravitor.app.helper.ad.AdController
import com.bravitor.app.helper.formatDisplayTime
import com.bravitor.app.model.EpisodeModel
import com.bravitor.app.model.SeasonModel
import com.bravitor.app.model.UserModel
import com.bravitor.app.model.ad.AdSize
import com.bravitor.app.response.DataResponse
import com.bravitor.app.response.VideoDetailResponse
import com.bumptech.glide.Glide
import com.google.gson.Gson
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

class VideoPlayerActivity : BaseActivity(), SensorEventListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private lateinit var binding: VideoPlayerBinding
    private lateinit var commentListFragment: CommentListFragment
    private var videoType: String? = null
    private var episode: EpisodeModel? = null
    private var season: SeasonModel? = null
    private var user: UserModel? = null
    private var lastTapTime: Long = 0
    private var isCommentBoxVisible = false
    private var isFullscreen = false
    private var backToHome: Boolean = false
    private var episodeMissing = false
    private var isActive = false
    private var lastPosition: Long = 0
    private var qualityMap: Map<Int, Pair<Int, Int>>? = null

    private var playerHelper: VideoPlayerHelper? = null

    private fun handleVideoDetailResponse(response: DataResponse<VideoDetailResponse>): Boolean {
        val detailResponse: VideoDetailResponse? = response.data
        val newEpisode = detailResponse?.video
        // Returns true when the page must show the not-found layout, false when the episode views
        // were filled, even if filling them threw.
        return if (detailResponse == null || newEpisode == null) {
            binding.contentLayout.visibility = View.GONE
            binding.notFoundLayout.visibility = View.VISIBLE
            true
        } else {
            try {
                response.data?.video?.videoDescription?.let {
                    binding.description.text = it
                }
                episode = newEpisode
                l.a.a.a("handleVideoDetailResponse")
                BindingAdapters.setViewCount(binding.viewers, newEpisode.videoViews)
                BindingAdapters.setEpisodeTitle(binding.episode, newEpisode)
                binding.releaseDate.text = newEpisode.videoReleaseDate?.formatDisplayTime()
                // Store the fresh episode details locally.
                lifecycleScope.launch(BaseActivity.ioDispatcher()) {
                    // The response is read again inside the coroutine because the launch runs
                    // later on the IO dispatcher, after the surrounding code has already moved on.
                    val freshEpisode = detailResponse.video ?: return@launch
                    val savedEpisode = App.database.episodeDao().getEpisode(freshEpisode.videoId)
                    // A saved row keeps its own fields and only takes the counters and last
                    // comment time from the server, so local data is not overwritten by the whole
                    // response.
                    if (savedEpisode != null) {
                        savedEpisode.videoViews = freshEpisode.videoViews
                        savedEpisode.lastCommentTime = freshEpisode.lastCommentTime
                        savedEpisode.totalComments = freshEpisode.totalComments
                        savedEpisode.videoLikeCounter = freshEpisode.videoLikeCounter
                        // The poster falls back first to videoThumb, then to thumbnail; the second
                        // check only runs when the first fallback was also null or empty, ending
                        // at an empty string.
                        if (savedEpisode.videoPoster.isNullOrEmpty()) savedEpisode.videoPoster =
                            (savedEpisode.videoThumb
                                ?: "")
                        if (savedEpisode.videoPoster.isNullOrEmpty()) savedEpisode.videoPoster = (savedEpisode.thumbnail
                            ?: "")
                        App.database.episodeDao().update(savedEpisode)
                    } else {
                        if (freshEpisode.videoPoster.isNullOrEmpty()) freshEpisode.videoPoster =
                            (freshEpisode.videoThumb
                                ?: "")
                        if (freshEpisode.videoPoster.isNullOrEmpty()) freshEpisode.videoPoster = (freshEpisode.thumbnail
                            ?: "")
                        App.database.episodeDao().insert(freshEpisode)
                    }
                }
                // Impression 1 marks a like and 2 a dislike; any other value leaves the icon
                // colour as it was.
                when (newEpisode.impression) {
                    1 -> setLikeIconColor(true)
                    2 -> setLikeIconColor(false)
                }
                binding.likeCounter.text = newEpisode.videoLikeCounter.toString()
                setPosition(detailResponse.totalComments)
                val lastComment = detailResponse.lastComment
                if (lastComment != null) {
                    showLastComment(lastComment)
                } else {
                    binding.emptyCommentLayout.visibility = View.VISIBLE
                    binding.lastCommentLayout.visibility = View.GONE
                    // With no last comment, the empty box shows the current user, or "You" and a
                    // placeholder image when no user is loaded.
                    binding.commentUserName.text = user?.name ?: "You"
                    Glide.with(this)
                        .load(user?.image)
                        .g(R.drawable.comment_placeholder)
                        .V(R.drawable.comment_placeholder)
                        .into(binding.commentUserImage)
                }
                // Without a share link a selection is awaited on the main scope; otherwise the
                // link is kept in videoType.
                if (newEpisode.videoShareLink.isNullOrEmpty()) {
                    lifecycleScope.launch {
                        awaitSelection(null)
                    }
                } else {
                    videoType = newEpisode.videoShareLink
                }
            } catch (e: Exception) {
                // Errors while filling the views are ignored.
            }
            false
        }
    }

    private fun hideCommentInput() {
        (this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(
                binding.commentText.windowToken,
                0
            )
        binding.commentInputLayout.visibility = View.GONE
        isCommentBoxVisible = false
    }

    private fun setupFullscreen() {
        // Turned off so the player can draw under the system bars instead of being inset by them.
        binding.rootLayout.fitsSystemWindows = false
        // Set the IMMERSIVE flag.
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        if (Build.VERSION.SDK_INT >= 19) {
            val flags = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            // The flags are re-applied from the listener whenever the fullscreen bit is cleared,
            // keeping the bars hidden after a user swipe shows them.
            window.decorView.systemUiVisibility = flags

            val decorView: View = window.decorView
            decorView.setOnSystemUiVisibilityChangeListener { visibility ->
                if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    // The system bars are visible again, hide them.
                    decorView.systemUiVisibility = flags
                }
            }
        }
    }

    private fun setLikeIconColor(like: Boolean) {
        if (like) {
            binding.likeIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorfb))
        } else {
            binding.likeIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorIcon))
        }
    }

    private fun setupAds() {
        // Both banners are requested only when AdController allows ads; each gets its own weak
        // reference so the controller does not hold the activity alive.
        if (AdController.isAdAllowed()) {
            AdController.showMoPubBanner(WeakReference(this), AdSize.BANNER, binding.smallBannerContainer)
            AdController.showMoPubBanner(WeakReference(this), AdSize.RECTANGLE, binding.largeBannerContainer)
        }
    }

    private suspend fun loadFromDB(intent: Intent?): Boolean {
        user = App.instance.user
        // The user is read before this check, so it is set even when the intent carries no extras.
        if (intent == null || intent.extras == null) return false
        if (intent.extras?.containsKey("back_to_home") == true) {
            backToHome = true
        }
        try {
            if (intent.extras?.containsKey("video_id") == true) {
                val videoId = intent.extras!!.getInt("video_id")
                // Ids below 1 are treated as invalid and stop loading.
                if (videoId < 1) return false
                episode = App.database.episodeDao().getEpisode(videoId)
                // A missing row sets episodeMissing and repeats the lookup on the background
                // dispatcher, then resolves videoType there, awaiting a selection on the main
                // scope when the row is still absent or has no share link.
                if (episode == null) {
                    episodeMissing = true
                    lifecycleScope.launch(BaseActivity.backgroundDispatcher()) {
                        val loadedEpisode = App.database.episodeDao().getEpisode(videoId)
                        if (loadedEpisode == null || loadedEpisode.videoId < 1 || loadedEpisode.videoShareLink.isNullOrEmpty()) {
                            lifecycleScope.launch {
                                awaitSelection(null)
                            }
                        } else {
                            videoType = loadedEpisode.videoShareLink
                        }
                    }
                }
            } else if (intent.extras?.containsKey("episode") == true) {
                episode = Gson().fromJson(
                    intent.extras!!.getString("episode"),
                    EpisodeModel::class.java
                )
                // Only the path extra is removed here; the episode extra stays in the intent.
                intent.extras?.remove("path")
            } else if (intent.extras?.containsKey("season") == true) {
                season =
                    Gson().fromJson(
                        intent.extras!!.getString("season"),
                        SeasonModel::class.java
                    )
                // A season passed with its own episodes leaves episode null, so the final check
                // returns false; only an empty season is filled from the database and opened at
                // its first episode.
                if (season!!.episodes.isEmpty()) {
                    season!!.episodes =
                        App.database.episodeDao().getEpisodesByAnime(season!!.seasonId)
                    // Throws IndexOutOfBounds when the database has no episodes for this season;
                    // the catch below turns that into a false result.
                    episode = season!!.episodes[0]
                }
            } else return false
        } catch (e: Exception) {
            l.a.a.e(e)
            DebugLogHelper.recordException(e)
            return false
        }
        // Kotlin parses this as "videoId ?: (0 >= 1)", so a null episode yields false and a
        // present one yields videoId >= 1 only through the elvis precedence; changing the
        // parentheses changes which value is compared.
        return episode?.videoId ?: 0 >= 1
    }

    private fun setupPlayer(savedInstanceState: Bundle?) {
        playerHelper = VideoPlayerHelper(
            this@VideoPlayerActivity,
            lifecycle,
            binding.player
        )
        lifecycle.addObserver(playerHelper!!)
        if (savedInstanceState != null) {
            // The saved "position" value is restored into lastTapTime, not lastPosition.
            lastTapTime = savedInstanceState.getLong("position")
        }
        // A failure to set up the cast player is logged and ignored, so local playback still
        // starts.
        try {
            playerHelper?.setupCastPlayer()
        } catch (e: Exception) {
            l.a.a.a(
                "setupPlayer: %s",
                e.message
            )
        }
    }

    private fun hideLoader() {
        binding.loader.visibility = View.GONE
    }

    private fun setMuteIcon() {
        (this.binding.player.findViewById<View>(R.id.mute) as ImageView)
            .setImageResource(R.drawable.ic_volume_off_black_24dp)
        (this.binding.player.findViewById<View>(R.id.mute) as ImageView)
            .setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.colorLightRed
                ), PorterDuff.Mode.SRC_IN
            )
    }

    companion object
}
