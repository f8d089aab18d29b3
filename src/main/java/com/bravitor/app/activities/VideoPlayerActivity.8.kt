package com.bravitor.app.activities

import android.app.PictureInPictureParams
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.text.TextUtils
import android.util.Rational
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.adapter.BindingBaseAdapter
import com.bravitor.app.databinding.VideoPlayerBinding
import com.bravitor.app.fragments.ServerListFragment
import com.bravitor.app.fragments.comment.CommentListFragment
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.LinkHelper
import com.bravitor.app.helper.LogHelper
import com.bravitor.app.helper.VideoPlayerHelper
import com.bravitor.app.helper.ad.AdController
import com.bravitor.app.helper.link.LinkModel
import com.bravitor.app.helper.link.LinkParseHelper
import com.bravitor.app.helper.showToast
import com.bravitor.app.model.AnimeModel
import com.bravitor.app.model.EpisodeModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class VideoPlayerActivity : BaseActivity(), View.OnClickListener, SensorEventListener, CompoundButton.OnCheckedChangeListener {
  companion object

  private lateinit var binding: VideoPlayerBinding
  private var episode: EpisodeModel? = null
  private var anime: AnimeModel? = null
  private val commentListFragment = CommentListFragment()
  private lateinit var serverListFragment: ServerListFragment
  private var isActive = false
  private var isLoading = false
  private var episodeMissing = false
  private var isBuffering = false
  private var isCompleted = false
  private var retryCount = 0
  private var audioType = ""
  private val logTag = ""
  private var linkList: MutableList<LinkModel> = mutableListOf()
  private var currentLinkHolder: LinkParseHelper? = null
  private var qualityMap: MutableMap<Int, Pair<Int, Int>> = mutableMapOf()
  private var qualityRange: Pair<Int, Int>? = null
  private var outroRange: Pair<Int, Int>? = null
  private var isAutoPlay = false
  private var avatarView: ImageView? = null
  private var alertDialog: AlertDialog? = null
  private var videoType: String? = null
  private var commentJob: Job? = null
  private var playerHelper: VideoPlayerHelper? = null
  private var fullscreenEnabled = false
  private var isBackgroundPlayback = false
  private var pipParamsBuilder: PictureInPictureParams.Builder? = null
  private var overlayView: View? = null
  private var episodeList: BindingBaseAdapter<EpisodeModel>? = null
  private var backButton: ImageButton? = null
  private lateinit var sensorManager: SensorManager
  private var isDescriptionOpen = false

  private fun showSecondAppInstallDialog(isWidgetAccess: Boolean) {
    val builder = AlertDialog.Builder(this)
    val inflater = this.layoutInflater
    val dialogView = inflater.inflate(R.layout.second_app_install_dialog, null)
    val socialApp: Button = dialogView.findViewById(R.id.social_app)
    val installerApp: Button = dialogView.findViewById(R.id.installer_app)

    socialApp.setOnClickListener {
      showMessageAndClose("com.animefanz.app", false)
    }
    installerApp.setOnClickListener {
      openInstallerApp(this, it)
    }
    builder.setView(dialogView)
    alertDialog = builder.create()
    // show() is wrapped so a failure to display the dialog does not propagate. The dismiss
    // listener below is still attached afterwards.
    runCatching {
      alertDialog?.show()
    }
    alertDialog?.setOnDismissListener {
      onDialogDismissed(isWidgetAccess, this, it)
    }
    // For widget access, the installer button is hidden and the message is replaced after the
    // dialog has already been shown.
    if (isWidgetAccess) {
      installerApp.visibility = View.GONE
      dialogView.findViewById<TextView>(R.id.message)
        .setText("To Share content on wall you need to install Vistaplay Social App")
    }
  }

  private fun enterPictureInPictureMode2() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val width = binding.player.width
      val height = binding.player.height
      // The aspect ratio comes from the player view's current size in pixels. For example,
      // 1920x1080 gives 16:9.
      val aspectRatio = Rational(width, height)
      try {
        pipParamsBuilder = PictureInPictureParams.Builder()
        pipParamsBuilder!!.setAspectRatio(aspectRatio).build()
        // Any exception from building the params or entering picture-in-picture is caught and
        // shown as a not-supported message.
        enterPictureInPictureMode(pipParamsBuilder!!.build())
      } catch (e: Exception) {
        AppHelper.showMessage(getString(R.string.not_supported))
      }
    }
  }

  private fun playLink2(
    videoLink: LinkModel,
    playingType: Int,
    isPlay: Boolean
  ) {
    binding.titleText.setText(videoLink.title)
    showOverlayControls()
    l.a.a.a(
      "playLink() called with: videoLink = [" + videoLink + ".link], playingType = [" + playingType + "]"
    )
    playerHelper?.setErrorType(playingType)
    if (isPlay) {
      resumePlayer()
    }
    cancelPendingHide()
    binding.pendingView.visibility = View.GONE
    binding.player.setControllerAutoShow(true)
    isCompleted = true
    binding.player.findViewById<ImageView>(R.id.playImage)?.visibility = View.INVISIBLE
    binding.player.findViewById<View>(R.id.forward)?.visibility = View.INVISIBLE
    l.a.a.a("progressDebug playLink visible")
    binding.progressView.visibility = View.VISIBLE
    // Playback resumes from the saved position only when the saved video id matches this episode;
    // otherwise it starts at 0.
    val playbackPosition =
      if (App.instance.prefs.playingVideoId == episode!!.videoId) {
        App.instance.prefs.playbackPosition.toInt()
      } else {
        0
      }
    // Uses the episode image and falls back to the anime image when the episode has none. imageUrl
    // stays empty if anime is null.
    var imageUrl = episode!!.videoImage
    if (TextUtils.isEmpty(imageUrl)) {
      anime?.apply {
        imageUrl = image
      }
    }
    val user = App.instance.user
    // Link details are shown only to users for whom canAddEpisode() is true.
    if (user?.canAddEpisode() == true) {
      binding.linkInfoLayout.visibility = View.VISIBLE
      binding.linkText.setText(videoLink.link)
      binding.linkTitleText.setText(videoLink.title)
    }
    playerHelper?.initPlayer2(
      VideoPlayerHelper.VideoModel(
        episode!!.videoId,
        episode!!.videoTitle,
        episode!!.animeTitle,
        imageUrl
      ),
      videoLink,
      retryCount,
      playbackPosition,
      { this.showPlayerControls(this@VideoPlayerActivity, it) },
      object : VideoPlayerHelper.PlayerListener {

        override fun onTracksChanged(qualities: Map<Int, Pair<Int, Int>>) {
          setQualityMap(this@VideoPlayerActivity, qualities)
          // When getSessionManager(...)?.isShowing is true, the player is reloaded on track
          // changes, except for content type 4.
          if (getSessionManager(this@VideoPlayerActivity)?.isShowing == true) {
            if (getPlayerHelper()?.getContentType() != 4) reloadPlayer(this@VideoPlayerActivity)
          }
        }

        override fun onBuffering() {
          handleBuffering(this@VideoPlayerActivity)
          // Shows the overlay 5000 ms after buffering starts. The posted action is not cancelled
          // when buffering ends.
          overlayView?.postDelayed({
            overlayView?.visibility = View.VISIBLE
          }, 5000)
        }

        override fun onReady() {
          l.a.a.a("progressDebug onPlayerMediaReady gone")
          binding.progressView.visibility = View.GONE
        }

        override fun onPlaying() {
          l.a.a.a("onPlayerMediaStartPlaying() called")
          hideLoader()
          runHideControls(this@VideoPlayerActivity)
        }

        override fun onPaused() {
          val adController = AdController
          if (adController.isAdAllowed) {
            adController.showAdWithFallback(WeakReference(this@VideoPlayerActivity))
          }
          val m = serverListFragment.findSelectedLink()
          // applyPlayState() runs on pause only when a link is selected and that link does not
          // support casting.
          if (m != null && !m.linkModel.castSupported) applyPlayState()
        }

        override fun onError(message: String?) {
          l.a.a.a("onPlayerError: $message")
          handlePlaybackError(this@VideoPlayerActivity)
        }

        override fun onIdle() {
        }

        override fun onEnded() {
          handlePlaybackEnded(this@VideoPlayerActivity)
        }
      }
    )
    // Pauses playback while the server list is visible, unless the player is casting.
    if (playerHelper?.isCasting() == false && serverListFragment.isVisible) pausePlayback()
  }

  private fun startVideoPlayProcess() {
    // Tears down everything from the previous episode before a new link lookup starts: pending
    // link parsing, comment loading, the player and cached qualities. This keeps late results from
    // the old episode out of the new one.
    linkList.clear()
    currentLinkHolder?.cancel()
    commentJob?.let { it.cancel() }
    playerHelper?.release()
    serverListFragment.reset()
    commentListFragment.resetList()
    qualityMap.clear()
    binding.titleText.setText("Server Link")
    isAutoPlay = false
    isBuffering = false
    // Intro and outro are stored as "start,end"; anything else leaves the range unset
    qualityRange = runCatching {
      // Keeps only the parts that parse as integers and requires exactly two of them. For example,
      // "30,95" gives 30 to 95, while "30" or "a,b,c" gives null.
      episode?.videoIntro?.split(",")?.mapNotNull { it.toIntOrNull() }
        ?.takeIf { it.size == 2 }?.let { it.first() to it[1] }
    }.getOrNull()

    // Same "start,end" rule as the intro: any value that does not reduce to exactly two integers
    // leaves outroRange null.
    outroRange = runCatching {
      episode?.videoOutro?.split(",")?.mapNotNull { it.toIntOrNull() }
        ?.takeIf { it.size == 2 }?.let { it.first() to it[1] }
    }.getOrNull()

    updateLoadingState(true)
    // Returns while the loading state is still set to true. The episode == null check below only
    // runs when episodeMissing is false.
    if (episodeMissing) return
    if (episode == null) {
      finish()
      return
    }
    // A dub request falls back to sub when the episode is not marked with videoDub == 1, so the
    // link request never asks for an audio type it lacks.
    if ("dub" == audioType && episode!!.videoDub != 1) audioType = "sub"
    val request =
      LinkHelper.LinkRequest(episode!!, audioType, retryCount)
    // The new parser replaces currentLinkHolder, which was cancelled above. Links it finds reach
    // onLinkWithDetail.
    currentLinkHolder = LinkParseHelper(this, request, null)
    currentLinkHolder!!.setListener { links ->
      this@VideoPlayerActivity.onLinkWithDetail(links)
    }
    isActive = false
    LogHelper.log("VideoPlayerActivity#startVideoPlayProcess: ${episode?.videoId}, $audioType")
    overlayView?.visibility = View.GONE
    binding.loaderLayout.visibility = View.GONE
    l.a.a.a("progressDebug startVideoPlayerProcess visible")
    if (!this::binding.isInitialized) {
      showToast("Something wrong please try again!")
      finish()
    }
    binding.progressView.visibility = View.VISIBLE
    hideLoader()
    // The helper is created once and reused across episodes. It was only released above, not
    // cleared.
    if (playerHelper == null) playerHelper = VideoPlayerHelper(
      this,
      lifecycle,
      binding.player
    )
    playerHelper?.setErrorType(1)
    if ("dub" == audioType) {
      binding.audioTypeText.setText(getString(R.string.dub_menu))
    } else {
      binding.audioTypeText.setText(getString(R.string.sub_menu))
    }
    // The online content check runs on the background dispatcher. The episode setup below stays on
    // the lifecycle scope's default dispatcher, and both are cancelled with the activity
    // lifecycle.
    lifecycleScope.launch(BaseActivity.backgroundDispatcher()) {
      if (AppHelper.isNetworkAvailable()) {
        loadOnlineContent(this@VideoPlayerActivity)
      }
    }
    lifecycleScope.launch {
      setAnimeModelFor(this@VideoPlayerActivity)
      setEpisodeDetailsFor(this@VideoPlayerActivity)
      startVideoPlay()
    }
  }
}
