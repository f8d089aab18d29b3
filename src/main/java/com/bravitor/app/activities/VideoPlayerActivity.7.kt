package com.bravitor.app.activities

import android.app.Dialog
import android.content.pm.ActivityInfo
import android.hardware.SensorEventListener
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.fragments.ServerListFragment
import com.bravitor.app.fragments.comment.CommentListFragment
import com.bravitor.app.helper.VideoPlayerHelper
import com.bravitor.app.helper.link.LinkModel
import com.bravitor.app.helper.link.LinkParseHelper
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.DebugLogHelper
import com.bravitor.app.helper.ToastHelper
import com.bravitor.app.adapter.BindingBaseAdapter
import com.bravitor.app.model.DownloaderModel
import com.bravitor.app.model.EpisodeModel
import com.bravitor.app.databinding.VideoPlayerBinding
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.Status
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoPlayerActivity : BaseActivity(), View.OnClickListener, SensorEventListener,
    CompoundButton.OnCheckedChangeListener {

    private lateinit var binding: VideoPlayerBinding
    private var commentJob: Job? = null
    private var episodeList: BindingBaseAdapter<EpisodeModel>? = null
    var episodeMissing: Boolean = false
    private val logTag: String = ""
    var currentLinkHolder: LinkParseHelper? = null
    var linkList: MutableList<LinkModel> = mutableListOf()
    private var playerHelper: VideoPlayerHelper? = null
    private var serverListFragment: ServerListFragment = ServerListFragment()
    private val commentListFragment: CommentListFragment = CommentListFragment()
    private var currentVideoUrl: String? = null
    private var audioType: String? = null
    private var videoType: String? = null
    private var originalLayoutParams: ViewGroup.LayoutParams? = null
    private var isFullscreen: Boolean = false
    private var isLocked: Boolean = false
    private var isActive: Boolean = false
    private var episode: EpisodeModel? = null
    private var outroRange: Pair<Int, Int>? = null


    private var titleView: TextView? = null
    private var fullscreenButton: ImageButton? = null
    private var playPauseButton: ImageButton? = null
    private var miniPauseImage: ImageView? = null

    private var avatarView: ImageView? = null

    private var dialog2: Dialog? = null

    private fun startDownloading(link: LinkModel, downloader: DownloaderModel, dir: String) {
        val activity = this@VideoPlayerActivity
        this@VideoPlayerActivity.lifecycleScope.launch {
            val downloaderDao = App.getDatabase().downloaderDao
            // At most one download record per videoId: if one exists, nothing is enqueued. Throws
            // if episode is null.
            val existingItem = downloaderDao.getById(episode!!.videoId)
            if (existingItem != null) {
                return@launch
            }

            val fetch = App.getInstance().getFetchClient()
            val request = Request(downloader.url!!, "${dir}/${downloader.fileName}").apply {
                // Headers from the parsed link are copied onto the request, so the download sends
                // the same headers the stream uses.
                if (!link.linkHeaders.isNullOrEmpty()) {
                    link.linkHeaders!!.forEach { (key, value) ->
                        addHeader(key, value)
                    }
                }
                priority = Priority.HIGH
                networkType = NetworkType.ALL
            }

            // The record is stored only after fetch accepts the request, so downloadId is the id
            // fetch assigned; a rejected request leaves no record.
            fetch.enqueue(request, {
                l.a.a.a("download started! ${it.id}")
                downloader.downloadId = it.id
                GlobalScope.launch {
                    App.getDatabase().downloaderDao.insert(downloader)
                    // The database insert runs off the main thread; the UI refresh has to return
                    // to the main dispatcher.
                    withContext(BaseActivity.mainDispatcher) {
                        activity.videoPlayerRecord()
                    }
                }
            }, { error ->
                AppHelper.showToast(
                    activity,
                    "startDownload: error: $error"
                )
                l.a.a.a("Download error: $error")
            })
        }

    }

    /**
     * Debug mode uses the dark palette for the page and text; otherwise only the background is set
     * to white.
     */
    private fun applyThemeColors() {
        if (App.getInstance().isDebugMode()) {
            binding.rootLayout.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorThemeBlack
                )
            )
            binding.icon.setColorFilter(ContextCompat.getColor(this, R.color.white))
            binding.title.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.subtitle.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.label1.setTextColor(ContextCompat.getColor(this, R.color.gray))
            binding.label2.setTextColor(ContextCompat.getColor(this, R.color.gray))
            binding.label3.setTextColor(ContextCompat.getColor(this, R.color.gray))
            binding.text1.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.text2.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.text3.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.text4.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.text5.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.text6.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.divider.setBackgroundColor(ContextCompat.getColor(this, R.color.colorText))
        } else {
            binding.rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        }
        // statusBarColor exists only from Lollipop (API 21) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (App.getInstance().isDebugMode()) {
                window.statusBarColor = resources.getColor(R.color.colorThemeBlack)
            } else {
                window.statusBarColor = resources.getColor(R.color.colorThemeDarkRed)
            }
        }
    }

    private fun openVideoMenuBottomSheet() {
        DebugLogHelper.logMessage("openVideoMenuBottomSheet")
        val builder = if (App.getInstance().isDebugMode()) {
            e.a.a.a.a.e_2(this, R.style.BottomSheet)
        } else {
            e.a.a.a.a.e_2(this)
        }

        builder.a(0, R.string.sub_menu)
        builder.a(1, R.string.dub_menu)
        val activity = this
        builder.u { _, _, position, _ ->
            DebugLogHelper.logMessage("language typ button pressed")
            when (position) {
                0 -> {
                    // Selecting the language already in use does nothing, so playback is not
                    // restarted needlessly.
                    if (activity.audioType != "sub") {
                        // Progress is saved only when the player has reached a ready state, before
                        // the audio type changes and playback restarts.
                        if (activity.getPlayerHelper() != null) {
                            if (activity.getPlayerHelper()!!.isPlaybackReady()) saveWatchProgress()
                        }
                        activity.audioType = "sub"
                        // The choice is stored in prefs as well as on the activity, so later
                        // sessions start with the same audio type.
                        App.getInstance().getPrefs().setDub(false)
                        l.a.a.a("startVideoPlayProcess#onSubSelected")
                        activity.startVideoPlayProcess()
                    }
                }

                1 -> {
                    if (activity.audioType != "dub") {
                        if (activity.getPlayerHelper() != null) {
                            if (activity.getPlayerHelper()!!.isPlaybackReady())
                                saveWatchProgress()
                        }
                        l.a.a.a("startVideoPlayProcess#onDubSelected")
                        activity.audioType = "dub"
                        App.getInstance().getPrefs().setDub(true)
                        activity.startVideoPlayProcess()
                    }
                }

            }
        }.d().show()
    }

    private fun startExtractLink2() {
        l.a.a.a("nextLinkDebug startExtractLink() called")
        currentLinkHolder?.startExtraction()
    }

    /**
     * Cancels comment loading, drops the parsed links and releases the current link holder before
     * a new episode or source is loaded; the holder is nulled so it is not used after release.
     */
    private fun resetPlayback() {
        commentJob?.cancel()
        episodeMissing = false
        linkList.clear()
        currentLinkHolder?.release()
        currentLinkHolder = null
        serverListFragment.clearServers()
    }

    /**
     * Shows a two-step guided intro, first the subscribe button, then the server source area.
     */
    private fun showTutorial() {
        d.e.a.c_2(this).d(
            d.e.a.b_2.i(
                findViewById(R.id.sub),
                getString(R.string.subscribe),
                getString(R.string.subscribe_intro)
            )
                .f(R.color.colorLightGray).k(R.color.colorOrange).m(R.color.colorDivider2)
                .s(true).o(R.color.colorThemeBlack),
            d.e.a.b_2.i(
                findViewById(R.id.serversLayout),
                "Video Server Link",
                "This will show current playing video server source. You can change video server source by clicking here."
            )
                .f(R.color.colorLightGray).k(R.color.colorOrange).m(R.color.colorDivider2)
                .s(true).o(R.color.colorThemeBlack)
        ).a(TutorialSequenceListener()).c()
    }

    private fun exitFullscreen() {
        // May run before onCreate has set up the binding; returning early avoids touching
        // uninitialised views.
        if (!::binding.isInitialized) return
        // While the screen is locked, leaving fullscreen is refused entirely, including the
        // orientation change.
        if (isLocked) return // Prevent exiting fullscreen if locked
        // Setting the orientation can throw on some devices; failure is logged and the rest of the
        // exit still runs.
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (x: Exception) {
            DebugLogHelper.logException(x)
        }
        enterImmersiveMode()
        // Restores the container size saved on entering fullscreen; if none was saved, the current
        // size is kept.
        originalLayoutParams?.let {
            binding.videoContainer.layoutParams = it
        }
        fullscreenButton?.setImageResource(R.drawable.ic_fullscreen_black_24dp)
        playerHelper?.setFullscreen(false)
        setTitleText()
    }

    private fun pausePlayback() {
        // The UI is switched to the paused look even when no player exists; the player and icons
        // are touched only if one does.
        updatePlaybackUi(true)
        if (playerHelper?.getPlayer() != null) {
            playerHelper?.pause()
            playPauseButton?.setImageDrawable(
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.ic_play_arrow_black_24dp
                )
            );
            miniPauseImage?.setImageDrawable(
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.ic_play_arrow_black_24dp
                )
            )
        }
    }

    /**
     * Plays a local file when a download path exists and skipOffline is false; otherwise goes
     * straight to the online extraction flow.
     */
    private fun startVideoPlay(skipOffline: Boolean) {
        currentVideoUrl = getDownloadPath()
        if (currentVideoUrl.isNullOrBlank().not() && !skipOffline) {
            lifecycleScope.launch {
                val downloader =
                    App.getDatabase().downloaderDao.getById(episode?.videoId ?: 0)
                // With no download record, the local path is played as is; only a recorded
                // download is checked against the fetch client's status.
                if (downloader != null) {
                    // Captured before the callback so the path used later is the one read here,
                    // even if currentVideoUrl changes meanwhile.
                    val path = currentVideoUrl!!
                    App.getInstance().getFetchClient()
                        .getDownload(downloader.downloadId) { download: Download? ->
                            if (download != null) {
                                // A recorded download that has not finished is not played; the
                                // player state is reset instead of streaming a partial file.
                                if (download.status == Status.COMPLETED) {
                                    ToastHelper.showToast(
                                        getString(
                                            R.string.playing_offline
                                        )
                                    )
                                    startWithEpisode(path)
                                } else {
                                    resetPlayerState()
                                }
                            } else {
                                ToastHelper.showToast(
                                    getString(
                                        R.string.playing_offline
                                    )
                                )
                                l.a.a.a("playLink#offlineVideoLink: $path")
                                startWithEpisode(path)
                            }
                        }
                } else {
                    ToastHelper.showToast(
                        getString(
                            R.string.playing_offline
                        )
                    )
                    l.a.a.a("playLink#offlineVideoLink: $currentVideoUrl")
                    startWithEpisode(currentVideoUrl!!)
                }
            }
        } else {
            startVideoPlayProcess2()
        }
    }
}
