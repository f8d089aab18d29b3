package com.bravitor.app.activities

import android.content.pm.PackageManager
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.adapter.BindingBaseAdapter
import com.bravitor.app.databinding.VideoPlayerBinding
import com.bravitor.app.fragments.ServerListFragment
import com.bravitor.app.fragments.comment.CommentListFragment
import com.bravitor.app.helper.DebugLogHelper
import com.bravitor.app.helper.VideoPlayerHelper
import com.bravitor.app.helper.link.LinkParseHelper
import com.bravitor.app.model.EpisodeModel
import java.util.Timer
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoPlayerActivity : BaseActivity(), View.OnClickListener, SensorEventListener,
    CompoundButton.OnCheckedChangeListener {

    private var sensorManager: SensorManager? = null
    private var titleView: TextView? = null
    private var lastPosition: Long = 0L
    private var currentLinkHolder: LinkParseHelper? = null
    private var playerHelper: VideoPlayerHelper? = null
    private lateinit var binding: VideoPlayerBinding
    private var playForward: ImageView? = null
    private var episodeList: BindingBaseAdapter<EpisodeModel>? = null
    private var linkDialog: AlertDialog? = null
    private var fullScreenButton: ImageButton? = null
    private var playBack: ImageButton? = null
    private var smallPlay: ImageView? = null
    private var next_button: View? = null
    private var prevRew: ViewGroup? = null
    private var nextFor: ViewGroup? = null
    private var currentEpisode: EpisodeModel? = null
    private var watchHistoryTimer: Timer? = null
    private var serverListFragment = ServerListFragment()
    private var audioType: String? = null

    private fun setupViews() {
        l.a.a.a("setupViews")

        if (audioType == "dub") {
          // A dub request falls back to sub when the episode does not have dub marked as 1, so the
          // label below reflects the audio actually available.
          if (currentEpisode!!.videoDub != 1) {
            audioType = "sub"
          }
        }

        if ("dub" == audioType) {
          binding.audioTypeText.setText(R.string.dub_menu)
        } else {
          binding.audioTypeText.setText(R.string.sub_menu)
        }
        episodeList = BindingBaseAdapter(R.layout.small_video_item_layout, 6)
        episodeList?.setClickListener { model: EpisodeModel, _: View ->
          this.onEpisodeChanged(
            model
          )
        }
        refreshVisible()
        serverListFragment.setOnDismissCallback { resetPlayerState() }
        serverListFragment.setLinkFilter { linkModel: ServerListFragment.ServerLinkModel ->
          val incomingId = linkModel.videoId

          val activeId = getEpisode()?.videoId
          // The link filter acts only on a link for the episode now playing and of the current
          // type; the lambda returns true whatever it matched.
          if (activeId != null && incomingId == activeId && linkModel.type == getCurrentUrl()) {
            handleLinkSelected(linkModel.linkModel, 1, true)
          }

          true
        }
        binding.serversLayout.setOnClickListener { onServersClick() }
        binding.shareButton.setOnClickListener(this)
        binding.playerView.findViewById<View>(R.id.capture).setOnClickListener(this)
        next_button = binding.playerView.findViewById(R.id.next_link_button)
        next_button?.setOnClickListener { onNextLinkClick() }
        binding.qualityButton.setOnClickListener(this)
        binding.downloadButton.setOnClickListener { onDownloadClick() }
        binding.favoriteButton.setOnClickListener(this)
        binding.clearImageButton.setOnClickListener { onClearImageClicked() }
        binding.commentButton.setOnClickListener(this)
        binding.seasonMoreButton.setOnClickListener(this)
        binding.seriesMoreButton.setOnClickListener(this)
        binding.episodeRecyclerView.isFocusable = false
        binding.playerView.findViewById<View>(R.id.backButton)
          .setOnClickListener(this)
        titleView = binding.playerView.findViewById(R.id.title)
        binding.playerView.findViewById<View>(R.id.more)
          .setOnClickListener(this)
        binding.episodeRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.episodeRecyclerView.adapter = episodeList
        binding.playerView.findViewById<View>(R.id.mute)
          ?.setOnClickListener { onRetryClicked() }
        binding.skipTimerButton.setOnClickListener(this)
        binding.retryButton.setOnClickListener(this)
        fullScreenButton = binding.playerView.findViewById(R.id.fullScreen)
        smallPlay = binding.playerView.findViewById(R.id.playImage)
        playForward = binding.playerView.findViewById(R.id.forward)
        playBack = binding.playerView.findViewById(R.id.play)
        prevRew = binding.playerView.findViewById(R.id.skip_intro_layout)
        nextFor = binding.playerView.findViewById(R.id.skip_outtro_layout)
        if (prevRew != null) {
          prevRew!!.setOnClickListener { onSkipBackClicked() }
        }
        if (nextFor != null) {
          nextFor!!.setOnClickListener { onSkipForwardClicked() }
        }
        // Picture-in-picture needs API 26 and the device feature; otherwise the button keeps its
        // layout visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && applicationContext.packageManager.hasSystemFeature(
            PackageManager.FEATURE_PICTURE_IN_PICTURE
          )
        ) {
          val pipButton = binding.playerView.findViewById<ImageView>(R.id.pip)
          if (pipButton != null) {
            pipButton.setOnClickListener(this)
            pipButton.visibility = View.VISIBLE
          }
        }
        smallPlay?.setOnClickListener { updatePlaybackToggle() }
        playBack?.setOnClickListener { onPauseClicked() }
        // These two views are required in the player layout; a missing one throws here.
        playForward!!.setOnClickListener(this)
        fullScreenButton!!.setOnClickListener(this)
        l.a.a.a("startVideoPlayProcess#setupViews")
        // Playback starts only after all listeners are wired, so early callbacks find their views
        // set up.
        startVideoPlayProcess()
        sensorManager =
          getSystemService(SENSOR_SERVICE) as SensorManager
      }

      // Stopping saves the last tracked position; otherwise the history timer is (re)started.
      private fun historyTimer(
        restartTimer: Boolean,
        audio: String? = audioType
      ) {
        val episode = currentEpisode ?: return

        val episodeId = episode.videoId
        val animeId = episode.animeId

        if (restartTimer) {
          watchHistoryTimer?.cancel()
          watchHistoryTimer = null

          // The position is copied and zeroed before the launch, so a second stop before the save
          // runs cannot write the same position twice.
          if (lastPosition > 0) {
            val position = lastPosition
            lastPosition = 0L

            // Save history AFTER timer stops
            GlobalScope.launch(Dispatchers.IO) {
              updateWatchHistory(animeId, episodeId, position, audio)
            }
          }

        } else {
          // A running timer with a tracked position is left alone, so repeated starts do not reset
          // the one-second cadence.
          if (lastPosition != 0L && watchHistoryTimer != null) return

          watchHistoryTimer?.cancel()

          val task = PlaybackTimerListener()

          // First tick runs at once, then every 1000 ms, on the Timer's own thread rather than the
          // main thread.
          watchHistoryTimer = Timer().apply {
            scheduleAtFixedRate(task, 0, 1000)
          }
        }
      }

      private fun showLinkDialog(manualLink: Boolean = false) {

        // Close if already open
        if (linkDialog?.isShowing == true) {
          linkDialog?.cancel()
        }

        val builder = AlertDialog.Builder(this)
        val messageView = LayoutInflater.from(this)
          .inflate(R.layout.dialog_message, null)

        val titleText = messageView.findViewById<TextView>(R.id.text)
        val bodyText = messageView.findViewById<TextView>(R.id.message)

        titleText.text = if (manualLink) {
          "New Feature Manual Link Generate"
        } else {
          "New Link Generate"
        }

        bodyText.text = if (manualLink) {
          "We choose best server link for you. But if its slow then please use Refresh Link button to generate new link. That button will visible after 5 secs on left of volume button in player"
        } else {
          "We choose best server link for you. But if its slow then please use this button to generate new link."
        }

        // Close button
        messageView.findViewById<Button>(R.id.close)
          .setOnClickListener { dismissQualityDialog() }

        builder.setView(messageView)

        linkDialog = builder.create()

        // Showing can throw if the window is gone; the dialog is then simply not shown.
        try {
          linkDialog?.show()
        } catch (e: Throwable) {
          // a failed show is ignored
        }
      }

      private fun onServersClick() {
        // The button stays disabled for one second to stop double taps from showing the fragment
        // twice.
        binding.serversLayout.isEnabled = false
        DebugLogHelper.log("serversLayout clicked")
        // The fragment is told whether playback was running before any pause below, so it sees the
        // pre-click state.
        serverListFragment.setPlayingState(getPlayerHelper()?.isPlaying() == true)
        if (getPlayerHelper()?.isPlaying() == false) {
          pausePlayback()
        }
        val linkHolder = currentLinkHolder
        if (linkHolder != null) {
          serverListFragment.updateLinks(
            linkHolder.videoRequest.videoId,
            linkHolder.videoRequest.videoType,
            CopyOnWriteArrayList(linkHolder.links)
          )
        }
        // Each step is wrapped separately so a failure in the first still lets the second try to
        // show the fragment.
        runCatching {
          if (serverListFragment.isAdded) {
            serverListFragment.n()
          }
        }
        runCatching {
          if (!serverListFragment.isAdded) {
            serverListFragment.show(supportFragmentManager, "server")
          }
        }
        // Re-enable the servers button after a short delay
        lifecycleScope.launch {
          // Launched on the lifecycle scope, so the re-enable is dropped if the activity is
          // destroyed first.
          delay(1000L)
          binding.serversLayout.isEnabled = true
        }
      }

      private fun onNextLinkClick() {
        binding.playerView.G()
        val app = App
        // The link hint dialog is shown only once
        if (app.instance.preferences.showLinkHint) {
          app.instance.preferences.showLinkHint = false
          showLinkDialog()
        }
        // Progress is saved before switching links so the switch does not lose the current
        // position.
        saveWatchProgress()
        playNextLink(true)
      }

      override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        var isConsumed = false
        // The player helper gets the key event first; only unconsumed events reach the default
        // handling.
        if (playerHelper != null) {
          isConsumed = playerHelper!!.dispatchCastKeyEvent(event)
        }
        if (!isConsumed) {
          return super.dispatchKeyEvent(event)
        }
        return true
      }

    private val serverViewModel = CommentListFragment()

      fun getServerViewModel() = serverViewModel
    }
