package com.bravitor.app.activities

import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.lifecycle.lifecycleScope
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.adapter.BindingBaseAdapter
import com.bravitor.app.databinding.VideoPlayerBinding
import com.bravitor.app.fragments.ServerListFragment
import com.bravitor.app.fragments.comment.CommentListFragment
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.DebugLogHelper
import com.bravitor.app.helper.VideoPlayerHelper
import com.bravitor.app.helper.ad.AdController
import com.bravitor.app.helper.link.LinkParseHelper
import com.bravitor.app.model.AnimeModel
import com.bravitor.app.model.EpisodeModel
import com.bravitor.app.response.BaseResponse
import com.bravitor.app.service.sync.HistorySync
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logs.core.AppLog
import retrofit2.Call
import java.lang.ref.WeakReference

class VideoPlayerActivity : BaseActivity(), SensorEventListener,
    View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    override fun onBackPressed() {

        if (isLocked) {
            isLocked = false
        }

        // A visible overlay is consumed first, so a second back press is needed to leave the
        // screen.
        if (isActive) {
            binding.overlayLayout.visibility = View.GONE
            isActive = false
        } else {

            // While the player is waiting to resume, back only leaves fullscreen and keeps the
            // activity open; history and ads are skipped.
            if(playerHelper?.isPendingResume() == true){
                exitFullscreen()
                return
            }

            // When opened from outside the normal flow, backToHome sends the user to HomeActivity
            // instead of the previous task entry; both paths first stop the history timer with the
            // current audio type.
            if (backToHome) {
                toggleHistoryTimer(true, audioType)
                startActivity(HomeActivity.newIntent(this))
                finish()
            } else {
                toggleHistoryTimer(true, audioType)
                // The interstitial is offered only when leaving from fullscreen, and only if one
                // is already loaded.
                if(isFullscreen) {
                    isFullscreen = false
                    if (AdController.isInterstitialLoaded()) {
                        AdController.showInterstitial(WeakReference(this))
                    }
                }
                super.onBackPressed()
            }

        }
    }

    // Only one report reason can be selected; picking one enables the report button.
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The three radio listeners act as one group: checking one clears the other two and stores
        // a reason code in retryCount2 (1 link not working, 2 slow link, 3 incorrect video).
        when (buttonView.id) {
            R.id.slow_link_radio_button -> if (isChecked) {
                linkNotWorkingRadio?.isChecked = false
                incorrectVideoRadio?.isChecked = false
                reportButton?.isClickable = true
                reportButton?.setTextColor(resources.getColor(R.color.com_facebook_messenger_blue))
                retryCount2 = 2
            }

            R.id.incorrect_video_radio_button -> if (isChecked) {
                linkNotWorkingRadio?.isChecked = false
                linkNotWorkingRadio2?.isChecked = false
                reportButton?.isClickable = true
                reportButton?.setTextColor(resources.getColor(R.color.com_facebook_messenger_blue))
                retryCount2 = 3
            }

            R.id.link_not_working_radio_button -> if (isChecked) {
                incorrectVideoRadio?.isChecked = false
                linkNotWorkingRadio2?.isChecked = false
                reportButton?.isClickable = true
                reportButton?.setTextColor(resources.getColor(R.color.com_facebook_messenger_blue))
                retryCount2 = 1
            }
        }
    }

    override fun onClick(v: View) {

        when (v.id) {

            R.id.btn_send_message -> {
                val `val`: String = binding.messageInput.text.toString()
                if (TextUtils.isEmpty(`val`)) {
                    binding.messageInput.error = this.getString(R.string.add_commecnt)
                } else  {
                    addComment(`val`)
                }
            }

            R.id.channelImage, R.id.channelName -> {
                if(anime != null) {
                    startActivity(
                        DetailActivity.newIntent(
                            this,
                            anime!!.getAnimeId()
                        )
                    )
                }
            }

            R.id.fullScreen -> {
                // isLocked is set before rotating so orientation changes are held in landscape; it
                // is cleared again if playback is pending resume, where no rotation is forced.
                isLocked = true
                if (playerHelper != null) {
                    if(playerHelper?.isPendingResume() == false){
                        setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    }else{
                        isLocked = false
                    }
                }
                exitFullscreen()
            }

            R.id.openDescr -> {
                if(!isDescriptionOpen) {
                    binding.descriptionArrow.setImageResource(R.drawable.ic_arrow_drop_up_black_24dp)
                    binding.descriptionLayout.visibility = View.VISIBLE
                    isDescriptionOpen = true
                }else{
                    binding.descriptionArrow.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp)
                    binding.descriptionLayout.visibility = View.GONE
                    isDescriptionOpen = false
                }
            }

            R.id.pip -> {
                enterPictureInPictureMode2()
            }

            R.id.quick_backward -> {
                playerHelper?.seekBack()
            }

            R.id.quick_forward -> {
                playerHelper?.seekForward()
            }

            R.id.backButton -> {
                onBackPressed()
            }

            R.id.forward -> {
                // The button is hidden and disabled while restartPlayback runs so a second tap
                // cannot start another restart; it is re-enabled but stays hidden.
                v.visibility = View.GONE
                v.isEnabled = false
                restartPlayback()
                v.isEnabled = true
            }

            R.id.shareLayout -> {
                showShareOptions()
            }

            R.id.more -> {
                showPlayerMenu()
            }

            R.id.sub -> {
                // Subscribing needs a signed-in user; otherwise a login dialog is shown and no API
                // call is made.
                if (App.instance.user == null) {
                    val builder = AlertDialog.Builder(this)

                    val view = LayoutInflater.from(this).inflate(R.layout.dialog_login, null)
                    val login = view.findViewById<View>(R.id.login) as Button
                    val close = view.findViewById<View>(R.id.close) as Button

                    login.setOnClickListener { onLoginRequested(this, it) }
                    close.setOnClickListener { onDialogDismissClicked(this, it) }

                    builder.setView(view)
                    dialog = builder.create()
                    // show() can throw if the window is no longer valid; the failure is ignored so
                    // the tap does nothing.
                    try {
                        dialog?.show()
                    } catch (ignored: Throwable) {
                    }

                    return
                }

                subscribeApiCall()
            }

            R.id.likeLayout -> {
                val shown = AppHelper.showLoginDialog(this) { result -> onActivityResultOk(this, result) }
                // The impression is sent only when the login dialog was shown and fullscreen is
                // not enabled.
                if (shown && !fullscreenEnabled) {
                    sendImpression(true)
                }
            }

            R.id.capture -> {
                captureAndShareThumbnail()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is chosen after super.onCreate but before inflating the binding, so the views
        // are built with the right theme.
        if (App.instance.isDarkTheme) {
            setTheme(R.style.AppThemeEnable)
        } else {
            setTheme(R.style.AppTheme)
        }
        binding = VideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // In restrict mode the layout is already set but nothing else is initialized; the rest of
        // onCreate relies on reaching the lines below.
        if (App.config.isRestrictMode) {
            startActivity(Intent(this, RestrictedActivity::class.java))
            return
        }
        // retryCount is seeded with the stored playback position, not with a count.
        retryCount = getPlaybackPosition()
        setupTouchListener()
        binding.episodeRecyclerView.isNestedScrollingEnabled = false
        applyThemeColors()
        val startIntent = intent
        setupPlayer(savedInstanceState)
        // Missing extras make the !! throw; runCatching keeps audioType null in that case instead
        // of crashing.
        runCatching {
            if (startIntent.extras!!.containsKey("playDub")) {
                if (startIntent.extras!!.getBoolean("playDub", false)) {
                    audioType = "dub"
                }
            }
        }
        lifecycleScope.launch {
            val processed = processIntent(startIntent)
            // If the intent could not be processed and nothing is playing, the activity closes; a
            // started playback is kept even when processing fails.
            if (!processed && !isPlaybackStarted()) {
                finish()
            } else if (!isPlaybackStarted()) {
                startPlayback()
            }
        }
        startAutoStopTimer()
        // The first-launch flag is cleared at once so the auto play state is applied only on the
        // first ever launch, and only after the activity is started.
        if (App.instance.preferences.isFirstVideoLaunch) {
            App.instance.preferences.isFirstVideoLaunch = false
            lifecycleScope.launchWhenStarted {
                applyPlayState(true)
            }
        }
        HistorySync.sync()
        binding.downloadButton.setOnClickListener { onDownloadClicked(this, it) }
        if (AdController.isInterstitialLoaded()) {
            AdController.showInterstitial(WeakReference(this))
        }
        setupAds()
    }

    override fun onDestroy() {
        // Every dialog, timer, network call and coroutine is cancelled here so none of them
        // outlives the activity; the history timer is stopped last, before super.onDestroy.
        linkDialog?.cancel()
        dialog2?.cancel()
        cancelPendingHide()
        requestCall?.cancel()
        commentJob?.cancel()
        autoStopTimer?.cancel()
        currentLinkHolder?.release()
        toggleHistoryTimer(true)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        DebugLogHelper.log("VideoPlayerActivity#onNewIntent")
        setIntent(intent)
        // A new intent without extras is treated as a back press; with extras, the current
        // playback is reset before the new intent is processed.
        if (intent != null && intent.extras != null) {
            resetPlayback()
            AppLog.log("startVideoPlayProcess#onNewIntent")
            lifecycleScope.launch {
                if (processIntent(intent)) {
                    restartPlayProcess()
                }
            }
        } else {
            onBackPressed()
        }
    }

    override fun onPause() {
        AppLog.log("Current state: onPause")
        if (playerHelper?.currentPlayer() != null) {
            if (!playerHelper!!.isBackgroundPlayEnabled()) {
                // Picture-in-picture exists from API 24; there playback continues while in PiP,
                // below it pause is unconditional unless background play is enabled.
                if (Build.VERSION.SDK_INT >= 24) {
                    if (!isInPictureInPictureMode) {
                        pausePlayback()
                    }
                } else {
                    pausePlayback()
                }
            }
        }
        // The accelerometer listener is registered in onResume and removed here so it never runs
        // while paused.
        sensorManager?.unregisterListener(this)
        super.onPause()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        if (isInPictureInPictureMode) {
            binding.playerView.hideController()
        } else {
            binding.playerView.showController()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isFinishing) {
            // The player is not resumed while the server list is visible, leaving the choice of
            // server to the user first.
            if (!serverListFragment.isVisible) {
                resumePlayer()
            }
            val manager = sensorManager
            if (manager != null) {
                manager.registerListener(
                    this,
                    manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL
                )
            }
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Player state is written after the base state so a recreated activity can restore it in
        // setupPlayer.
        playerHelper?.saveState(savedInstanceState)
    }

    override fun onSensorChanged(event: SensorEvent) {
        handleSensorEvent(event)
    }

    override fun onStop() {
        AppLog.log("onStop")
        // Progress is saved only while playing, before any pause below changes that state.
        if (playerHelper?.isPlaying() == true) {
            saveWatchProgress()
        }
        // Without background play, stopping pauses the player, stops the history timer and syncs
        // history; with it, playback and the timer keep running.
        if (playerHelper?.isBackgroundPlayEnabled() != true) {
            AppLog.log("onStop#pausePlayer")
            pausePlayback()
            toggleHistoryTimer(true)
            HistorySync.sync()
        }
        super.onStop()
    }

    private lateinit var binding: VideoPlayerBinding
    private var episode: EpisodeModel? = null
    private var anime: AnimeModel? = null

    private var episodeList: BindingBaseAdapter<EpisodeModel>? = null

    private var backButton: ImageButton? = null
    private var reportButton: Button? = null

    private var isLocked = false
    private var isActive = false
    private var isFullscreen = false
    private var backToHome = false
    private var fullscreenEnabled = false
    private var isDescriptionOpen = false
    private var isCommentBoxVisible = false
    private var isAutoPlay = false

    private var commentJob: Job? = null

    private val commentFragment: CommentListFragment = CommentListFragment()

    private lateinit var serverListFragment: ServerListFragment

    private var playerHelper: VideoPlayerHelper? = null

    private val logTag = ""

    private var linkDialog: AlertDialog? = null
    private var dialog: Dialog? = null
    private var dialog2: Dialog? = null
    private var linkNotWorkingRadio: AppCompatRadioButton? = null
    private var linkNotWorkingRadio2: AppCompatRadioButton? = null
    private var incorrectVideoRadio: AppCompatRadioButton? = null

    private var autoStopTimer: CountDownTimer? = null

    private var audioType: String? = null

    private var sensorManager: SensorManager? = null

    private var currentLinkHolder: LinkParseHelper? = null
    private var requestCall: Call<BaseResponse>? = null
    private var qualityRange: Pair<Int, Int>? = null

    private var retryCount2: Int = 0
    private var retryCount: Int = 0
    private var lastPosition: Long = 0

}
