package com.bravitor.app.activities

import android.Manifest
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.drawToBitmap
import androidx.lifecycle.lifecycleScope
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.databinding.ActivityVideoPlayerBinding
import com.bravitor.app.fragments.ServerListFragment
import com.bravitor.app.fragments.comment.CommentListFragment
import com.bravitor.app.helper.Logger
import com.bravitor.app.helper.Utils
import com.bravitor.app.helper.VideoPlayerHelper
import com.bravitor.app.helper.link.LinkModel
import com.bravitor.app.list.ItemList
import com.bravitor.app.model.AnimeModel
import com.bravitor.app.model.DownloaderModel
import com.bravitor.app.model.EpisodeModel
import com.bravitor.app.model.UserModel
import d.b.a.a.a.g_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.math.roundToInt

class VideoPlayerActivity : BaseActivity(),
    View.OnClickListener,
    SensorEventListener,
    CompoundButton.OnCheckedChangeListener {
    private lateinit var sensorManager: SensorManager
    private var user: UserModel? = null
    private var anime: AnimeModel? = null
    private var episode: EpisodeModel? = null

    private var audioType: String? = null
    private var qualityMap: Map<Int, Pair<Int, Int>> = emptyMap()
    private var playerHelper: VideoPlayerHelper? = null
    private var hideControlsRunnable: Runnable? = null
    private var serverListFragment: ServerListFragment? = null
    private var handler: Handler? = null
    private var controlsContainer: ViewGroup? = null
    private var fullscreenContainer: ViewGroup? = null
    private lateinit var binding: ActivityVideoPlayerBinding
    private var isCommentBoxVisible = true
    private var isActive = true
    private var isBackgroundPlayback = false
    private var qualityRange: Pair<Int, Int>? = null
    private var retryCount2 = -1
    private var retryCount = -1
    private var episodeList: ItemList<EpisodeModel>? = null
    private var dialog2: Dialog? = null
    private var isCompleted = false
    private var isBuffering = false
    private var fullscreenEnabled = false
    private var lastTapTime: Long = 0
    private var isLoading = false
    private var isAutoPlay = false
    private val commentListFragment = CommentListFragment()
    private var videoType: String? = null
    private var outroRange: Pair<Int, Int>? = null

    private fun shareToAnimeFanz() {
        // Without the companion app installed, the install dialog is shown and nothing is sent.
        if (!Utils.isAppInstalled(PACKAGE_ANIME_FANZ)) {
            showSecondAppInstallDialog(true)
            return
        }
        try {
            var image = episode!!.videoImage
            // The episode's own thumbnail wins; the anime image is the fallback only when the
            // episode image is null or empty, and only if an anime is loaded.
            if (TextUtils.isEmpty(image)) {
                if (anime != null) {
                    image = anime!!.image
                }
            }
            val intent = Intent()
            intent.component = ComponentName(
                PACKAGE_ANIME_FANZ,
                "${PACKAGE_ANIME_FANZ}.activities.CreatePostActivity"
            )
            intent.type = "text/plain"
            intent.putExtra("video_id", "${episode!!.videoId}")
            intent.putExtra("video_img", image)
            // Title shape example: season 2, episode 5 gives "Title S2 EP5 - Episode name".
            intent.putExtra("video_title", "${episode!!.animeTitle} S${episode!!.seasonNumber} EP${episode!!.episodeNumber} - ${episode!!.videoTitle}")
            // The target activity lives in another package, so it is started in a new task rather
            // than on top of this one.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                startActivity(intent)
                return
            } catch (igonre: Exception) {
                if (!Utils.isAppInstalled(PACKAGE_ANIME_FANZ)) {
                    showSecondAppInstallDialog(true)
                }
            }
        } catch (e: Exception) {
            l.a.a.e(e)
        }
    }

    private fun startDownload(linkModel: LinkModel, animeIcon: String, url: String, customUrl: String?) {
        val downloader = DownloaderModel(
            episode!!.videoId,
            audioType,
            linkModel.link,
            url,
            episode!!.animeTitle,
            binding.titleText.text.toString(),
            animeIcon,
            customUrl,
            retryCount
        )
        val downloadDir = File(downloader.path)
        // The download directory is created up front so the downloader can write into an existing
        // path; a failed mkdirs is not checked here.
        if (!downloadDir.exists()) {
            downloadDir.mkdirs()
        }
        val path = downloadDir.path
        startDownloading(linkModel, downloader, path)
    }

    private fun onPlayerMediaStartPlaying() {
        l.a.a.a("onPlayerMediaStartPlaying")
        // The delayed task and the seek to lastTapTime run only when isActive is false.
        if (!isActive) {
            cancelPendingHide()
            hideControlsRunnable = Runnable {
                updateViewers()
            }
            handler = Handler()
            // A fresh Handler replaces any earlier one after cancelPendingHide, and the task fires
            // after 4000 ms.
            handler?.postDelayed(hideControlsRunnable!!, 4000)
            // Zero means no saved position, so the player starts from where it is.
            if (lastTapTime > 0) {
                playerHelper?.getPlayer()?.X(lastTapTime)
            }
        }

        // isCompleted is consumed once; the next start with the flag clear goes through the
        // history-timer branch below.
        if (isCompleted) {
            isCompleted = false
            if (playerHelper?.isOfflinePlayback() == true) {
                toggleHistoryTimer(false, audioType)
            }
            binding.playerView.findViewById<ImageView>(R.id.playImage)?.visibility = View.VISIBLE
        } else if (playerHelper != null) {
            if (playerHelper!!.isOfflinePlayback()) {
                toggleHistoryTimer(false, audioType)
            } else {
                toggleHistoryTimer(true)
            }
        }

        l.a.a.a("progressDebug onPlayerMediaStartPlaying gone")
        binding.progressBar.visibility = View.GONE

    }

    private fun shareOnWall() {
        lifecycleScope.launch {
            val currentUrl = getPlayingUrl(this@VideoPlayerActivity)

            // With no current URL, the user first picks a link; refreshLinks runs only if a
            // playing URL exists after that pick.
            if (currentUrl.isNullOrEmpty()) {
                awaitSelection(this@VideoPlayerActivity) { link, _ ->
                    setShareLink(this@VideoPlayerActivity, link)
                    if (!TextUtils.isEmpty(getPlayingUrl(this@VideoPlayerActivity))) {
                        refreshLinks(this@VideoPlayerActivity)
                    }
                }
            } else {
                refreshLinks(this@VideoPlayerActivity)
            }
        }
    }

    private suspend fun afterLogin() {
        if (anime != null) {
            // The anime is reloaded from the database off the main thread, then user, subscribe
            // state and video are refreshed on the caller's context.
            anime = withContext(BaseActivity.backgroundDispatcher()) {
                App.database().animeDao().getAnimeById(getAnime(this@VideoPlayerActivity)!!.animeId)
            }
        }
        user = App.userManager().currentUser()
        updateSubscribeButton()
        if (episode != null) {
            loadVideoById(episode!!.videoId)
        }
    }

    private fun enterImmersiveMode() {
        binding.rootLayout?.fitsSystemWindows = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            window.decorView.systemUiVisibility = uiOptions
            val decorView = window.decorView
            // Re-apply the flags once the system bars come back
            decorView.setOnSystemUiVisibilityChangeListener { visibility ->
                if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.systemUiVisibility = uiOptions
                }
            }
        }
    }

    private fun initAutoPlayToggle() {
        // Setting false first makes the stored true value count as a change, even if the switch
        // was already checked.
        binding.autoPlaySwitch.isChecked = false
        binding.autoPlaySwitch.isChecked = App.userManager().settings().isAutoPlayEnabled()
        // The listener is attached after the initial value so restoring the setting does not write
        // it back.
        binding.autoPlaySwitch.setOnCheckedChangeListener { _, isChecked ->
            App.userManager().settings().setAutoPlayEnabled(isChecked)
        }
    }

    private fun onVideoQualityChanged(group: Int) {
        Logger.log("onVideoQualityChanged")
        // The same group twice does nothing; retryCount is updated before the early returns, so a
        // skipped selection is still remembered.
        if (group.toInt() != retryCount) {
            retryCount = group
            // Source type 4 never goes through quality selection.
            if (playerHelper?.getSourceType() == 4) {
                return
            }
            if (qualityMap.isEmpty()) {
                return
            }
            val quality = qualityMap.entries.firstOrNull { it.key == group }
            // An unknown group leaves the current quality unchanged.
            playerHelper?.selectQuality(quality ?: return)
        }
    }

    private fun showKeyboardInput() {
        // Without a logged-in user, the comment box stays hidden and login is handled through
        // onCommentResult.
        if (!Utils.requireLogin(this, ::onCommentResult)) {
            return
        }
        binding.commentBox.visibility = View.VISIBLE
        binding.commentInput.requestFocus()
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            InputMethodManager.HIDE_IMPLICIT_ONLY
        )
        isCommentBoxVisible = true
    }

    private fun showPlayerError() {
        binding.errorText.visibility = View.VISIBLE
        l.a.a.a("progressDebug showPlayerError gone")
        binding.progressBar.visibility = View.GONE
        binding.playerView.x()
        binding.errorText.setText(R.string.load_fail)
    }

    private fun captureAndShareThumbnail() {
        pausePlayback()

        val thumbnail = binding.playerView.videoSurfaceView!!.let {
            if (it is TextureView) it.bitmap else it.drawToBitmap()
        }
        // A recycled bitmap cannot be drawn or saved, so the capture is dropped.
        if (thumbnail!!.isRecycled) {
            return
        }

        val size = try {
            Utils.scaleToScreenWidth(this, thumbnail.width, thumbnail.height)
        } catch (e: Exception) {
            return
        }

        // The preview is capped at 70% of screen height; for example on a 2000 px tall screen, a
        // frame scaled to 1600 px is shown at 1400 px, while one scaled to 900 px keeps 900 px.
        var height = resources.displayMetrics.heightPixels * 70 / 100
        val dimHeight = size.height.roundToInt()
        if (dimHeight <= height) {
            height = dimHeight
        }

        val lp = binding.capturePreview.layoutParams as LinearLayout.LayoutParams
        lp.height = height
        binding.capturePreview.layoutParams = lp

        // The captured frame is shown only after the storage permission request returns its
        // result.
        g_2.p(this)
            .m(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .c { showCapturedFrame(this@VideoPlayerActivity, thumbnail, it) }
    }

    companion object {
        private const val PACKAGE_ANIME_FANZ = "com.animefanz.app"
    }
}
