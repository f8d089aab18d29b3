/*
 * Runs the episode player screen. It finds the episode from the launching intent, using a database
 * row, a JSON extra or a season, and fetches its details and up-next list from the API. Stream
 * links come from LinkParseHelper and ServerListFragment and play through VideoPlayerHelper, with
 * a downloaded file used first when one exists. Control runs from startVideoPlayProcess to
 * startVideoPlay, then to startVideoPlayProcess2 or getNextNPlayLink, then to handleCallbackLink
 * and playLink2. Player errors loop back into getNextNPlayLink or into a streamed retry. Shared
 * fields such as episode, audioType, linkList, currentLinkHolder, isLocked, and the helper's
 * errorType and pendingResume tie these steps together, and every async link or detail result is
 * checked against the current episode id and audio type before it touches the screen.
 */
package com.bravitor.app.activities

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.Dialog
import android.app.PictureInPictureParams
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Rational
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.core.view.drawToBitmap
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.adapter.BindingAdapters
import com.bravitor.app.adapter.BindingBaseAdapter
import com.bravitor.app.api.AppApi
import com.bravitor.app.api.repo.AnimeRepository
import com.bravitor.app.databinding.VideoPlayerBinding
import com.bravitor.app.fragments.ServerListFragment
import com.bravitor.app.fragments.comment.CommentListFragment
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.AppPrefs
import com.bravitor.app.helper.ConfigCrypto
import com.bravitor.app.helper.DebugLogHelper
import com.bravitor.app.helper.LinkHelper
import com.bravitor.app.helper.VideoPlayerHelper
import com.bravitor.app.helper.ad.AdController
import com.bravitor.app.helper.formatCompactCount
import com.bravitor.app.helper.formatDisplayTime
import com.bravitor.app.helper.formatEpisodeDates
import com.bravitor.app.helper.isNotNullOrBlank
import com.bravitor.app.helper.isValidPath
import com.bravitor.app.helper.launchStateSafeUI
import com.bravitor.app.helper.link.LinkListener
import com.bravitor.app.helper.link.LinkModel
import com.bravitor.app.helper.link.LinkParseHelper
import com.bravitor.app.helper.link.LinkWithDetail
import com.bravitor.app.helper.onMainThread
import com.bravitor.app.helper.safeApi
import com.bravitor.app.helper.showToast
import com.bravitor.app.model.AnimeModel
import com.bravitor.app.model.CommentModel
import com.bravitor.app.model.DownloaderModel
import com.bravitor.app.model.EpisodeModel
import com.bravitor.app.model.EpisodeWallModel
import com.bravitor.app.model.SeasonModel
import com.bravitor.app.model.TimerModel
import com.bravitor.app.model.UserModel
import com.bravitor.app.model.ad.AdSize
import com.bravitor.app.provider.Bdjfldjfkjsoiuer
import com.bravitor.app.response.BaseResponse
import com.bravitor.app.response.CommentsResponseData
import com.bravitor.app.response.DataResponse
import com.bravitor.app.response.VideoDetailResponse
import com.bravitor.app.response.isSuccess
import com.bravitor.app.response.showResponseError
import com.bravitor.app.room.AppDatabase
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import com.github.florent37.runtimepermission.PermissionResult
import com.github.florent37.runtimepermission.RuntimePermission
import com.google.gson.Gson
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.Status
import de.mrapp.android.bottomsheet.BottomSheet
import io.branch.referral.Branch
import io.branch.referral.BranchError
import java.io.File
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import timber.log.Timber

class VideoPlayerActivity : BaseActivity(), View.OnClickListener, SensorEventListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Intent keys and launch helpers. The key strings here must match the literal keys that
     * onCreate and loadFromDB read: "video_id", "episode", "back_to_home" and "playDub".
     */
    companion object {
        private const val EXTRA_EPISODE = "episode"
        private const val EXTRA_PLAY_DUB = "playDub"
        private const val EXTRA_BACK_TO_HOME = "back_to_home"
        private const val EXTRA_VIDEO_ID = "video_id"

        /**
         * Create intent for wall item click - passes the episode data directly
         */
        fun createWallIntent(
            context: Context,
            episode: EpisodeWallModel,
            playDub: Boolean
        ): Intent = Intent(context, VideoPlayerActivity::class.java).apply {
            // The wall model is stored as JSON under the same key that loadFromDB parses as an
            // EpisodeModel, so only fields whose JSON names match carry over into the played
            // episode.
            putExtra(EXTRA_EPISODE, Gson().toJson(episode))
            putExtra(EXTRA_PLAY_DUB, playDub)
        }

        /**
         * A null lang adds no extra, so onCreate keeps the audio type taken from the dub
         * preference. With start set, loadFromDB sees the back-to-home key, and only its presence
         * matters, not the "back" value. Back press then opens HomeActivity instead of returning
         * to the caller.
         */
        fun createIntent(context: Context, videoId: Int, lang: Boolean?, start: Boolean): Intent =
            Intent(context, VideoPlayerActivity::class.java).apply {
                putExtra(EXTRA_VIDEO_ID, videoId)
                lang?.let { putExtra(EXTRA_PLAY_DUB, it) }
                if (start) {
                    putExtra(EXTRA_BACK_TO_HOME, "back")
                }
            }
        fun start(context: Context, videoId: Int, lang: Boolean? = null, start: Boolean = false) {
            context.startActivity(createIntent(context, videoId, lang, start))
        }
        /**
         * Passes the whole episode as JSON, so loadFromDB can play it without a database lookup by
         * id.
         */
        fun startWithEpisode(context: Context, episode: EpisodeModel) {
            val intent = Intent(context, VideoPlayerActivity::class.java).apply {
                putExtra(EXTRA_EPISODE, Gson().toJson(episode))
            }
            context.startActivity(intent)
        }
        /**
         * Package id that is checked for installation before wall sharing and used as the
         * component package of the post screen.
         */
        private const val PACKAGE_ANIME_FANZ = "com.animefanz.app"

        /**
         * Opens the store page for a fixed installer package; this is wired to the second button
         * of the install dialog.
         */
        private fun openInstallerApp(activity: VideoPlayerActivity, view: View) {
            AppHelper.openPlayStore(activity, "com.fleeksoftapps.animefanz.installer")
        }

        /**
         * Only 0 has an effect: it shows the small play button and the next button again with a
         * fade-in. playLink2 hides both as INVISIBLE while a link loads, and this function is
         * handed to VideoPlayerHelper.initPlayer as a callback.
         */
        private fun showPlayerControls(activity: VideoPlayerActivity, i: Int) {
            if (i == 0) {
                activity.binding.player.findViewById<View>(R.id.playImage)?.visibility = View.VISIBLE
                activity.binding.player.findViewById<View>(R.id.forward)?.visibility = View.VISIBLE
                val animation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in)
                activity.binding.player.findViewById<View>(R.id.playImage)?.animation = animation
                activity.binding.player.findViewById<View>(R.id.forward)?.animation = animation
            }
        }

        /**
         * Listener for LinkParseHelper results on the main playback path. Work moves onto
         * lifecycleScope, and results for another video id or another audio type are dropped, for
         * example a late sub result after switching to dub. The links are copied into a
         * CopyOnWriteArrayList before they go to the server list, and a null linkModel is passed
         * on as its completion flag.
         */
        private fun onLinkWithDetail(b:VideoPlayerActivity, c: LinkWithDetail) {
            Timber.d("linkCallback: " + c.linkModel)
            b.lifecycleScope.launch {
                val episodeId = b.episode?.videoId
                val videoId = c.videoId
                if (episodeId == null || episodeId != videoId || b.audioType != c.type) {
                    return@launch
                }
                b.serverListFragment.setLinks(c.videoId, c.type,
                    CopyOnWriteArrayList(c.parseLinks)
                )
                b.serverListFragment.setCompleted(c.linkModel == null)
            }
        }

        /**
         * Dismissing the install dialog finishes the player unless autoPlay is true.
         * showSecondAppInstallDialog passes its isWidgetAccess flag in this slot.
         */
        private fun onDialogDismissed(autoPlay: Boolean, activity: VideoPlayerActivity, dialogInterface: DialogInterface?) {
            if (!autoPlay) activity.finish()
        }

        /**
         * Result of the storage request made before a downloaded file plays. If granted, the file
         * plays as type 2, which later marks errors as local-file failures, and the download
         * button switches to delete. If denied, playback falls back to streaming with skipOffline
         * set, so the file check is not repeated.
         */
        private fun onStoragePermissionResult(activity: VideoPlayerActivity, finalOfflineVideoLink: String, permissionResult: PermissionResult) {
            if (permissionResult.isAccepted) {
                // Permission Granted
                activity.playLink2(
                    LinkModel("Offline", finalOfflineVideoLink),
                    2,
                    true
                )
                activity.updateDownloadButton(false)
            } else {
                Toast.makeText(
                    activity,
                    "Storage permission needed for playing offline! Now playing online",
                    Toast.LENGTH_LONG
                ).show()
                activity.startVideoPlay(true)
            }
        }

        /**
         * Handles the link chosen by ServerListFragment.getNextPlayableLink. A null link means
         * nothing is left to try. A manual retry then only shows a toast and keeps current
         * playback, while an automatic attempt reports the failure (errors ignored) and shows the
         * player error. While casting, a link without castSupported is skipped by asking for the
         * next one, which comes back through this method until a castable link or null arrives.
         */
        private fun handleCallbackLink(
            activity: VideoPlayerActivity,
            isRetry: Boolean,
            it: ServerListFragment.CallbackLink
        ) {
            Timber.d("#updateChannel getNextPlayableLink: $it")

            // Ignore callbacks that belong to another video or another link type
            if (it.videoId != activity.episode?.videoId || (activity.audioType != it.type)) return

            if (it.linkModel == null) {
                if (isRetry) {
                    activity.showToast("No new server link found!", Toast.LENGTH_LONG)
                    return
                }
                if (activity.audioType.isNotNullOrBlank()) {
                    activity.lifecycleScope.launch {
                        runCatching {
                            AppApi.getInstance().reportVideoErrorAuto(
                                activity.episode!!.videoId,
                                activity.audioType
                            )
                        }
                    }
                }
                activity.showPlayerError()
                return
            }

            if (activity.playerHelper?.isCasting() == true && !it.linkModel.castSupported) {
                activity.getNextNPlayLink()
                return
            }

            if (isRetry) {
                activity.showToast("New link generated!", Toast.LENGTH_SHORT)
            }
            // Type 1 marks streamed playback. Passing false skips the resumePlayer call that
            // playLink2 would otherwise make before initPlayer.
            activity.playLink2(it.linkModel, 1, false)
        }
    }

    private val VIDEO_TIMER_VALUE = "VIDEO_TIMER_VALUE"

    private val VIDEO_EPISODE = "VIDEO_EPISODE"

    private val VIDEO_ANIME_TITLE = "VIDEO_ANIME_NAME"

    /**
     * Created in onCreate; exitFullscreen and startVideoPlayProcess test isInitialized before they
     * use it.
     */
    lateinit var binding: VideoPlayerBinding
    /**
     * Created in setupPlayer during onCreate, and re-created by startVideoPlayProcess only when
     * null. Its errorType (1 streamed, 2 local file) steers error handling and history tracking.
     * Its pendingResume flag is set by setOrientation and cleared by exitFullscreen, so this file
     * reads it as "in fullscreen".
     */
    var playerHelper: VideoPlayerHelper? = null
        private set
    private val logTag = VideoPlayerActivity::class.java.simpleName
    var anime: AnimeModel? = null
    private var season: SeasonModel = SeasonModel()
    var episode: EpisodeModel? = null
    /**
     * Holds either "sub" or "dub". It is seeded from the dub preference, overridden by a true
     * playDub extra, and forced back to "sub" whenever the episode's videoDub is not 1. Link
     * requests, link filtering and history rows are all keyed by it.
     */
    var audioType: String = if (App.getInstance().prefs.isPreferDub) "dub" else "sub"
    /**
     * Holds the total comment count stored by setPosition, which showComments passes on to the
     * comment list.
     */
    var episodeIndex: Int = 0
    /**
     * Queue of links tried before the server list is asked. Entries are taken from the front with
     * removeAt(0), and the queue is cleared by every new play process and by resetPlayback.
     */
    private var linkList: MutableList<LinkModel> = mutableListOf()
    /**
     * One server list kept for the life of the activity; reset() clears it between episodes
     * instead of creating a new one.
     */
    private var serverListFragment: ServerListFragment = ServerListFragment()
    val commentListFragment: CommentListFragment = CommentListFragment.newInstance()
    private var episodeList: BindingBaseAdapter<EpisodeModel>? = null

    /**
     * A successful result reloads login-dependent state through afterLogin.
     */
    private val openCommentLayout =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                lifecycleScope.launch {
                    afterLogin()
                }
            }
        }

    /**
     * Used only by handleSensorEvent as the arm flag for the reverse-landscape tilt. It is set
     * when x rises above -2 and cleared when a tilt below -8 fires.
     */
    private var isBackgroundPlayback = false
    /**
     * While true, exitFullscreen does nothing. It is set by the fullscreen button and by the
     * auto-stop timer after two minutes. It is cleared by back press, by finishPlayback, and by
     * the fullscreen button when leaving fullscreen.
     */
    private var isLocked = false
    /**
     * Seconds counted by PlaybackTimerTask since its last hand-off. historyTimer(true) saves any
     * remainder and sets it back to 0.
     */
    private var lastPosition = 0L
    /**
     * Set by playLink2 for each new link and cleared on the first onPlaying, so
     * onPlayerMediaStartPlaying can tell the first start of a link from later resumes.
     */
    private var isCompleted = false

    /**
     * Cached share link for the current episode. Null or empty means shareLink and shareOnWall
     * must generate a link first.
     */
    private var videoType: String? = null
    private var titleView: TextView? = null
    private var fullScreenButton: ImageButton? = null
    private var next_button: View? = null
    private var playForward: ImageView? = null
    private var smallPlay: ImageView? = null
    private var playBack: ImageButton? = null
    /**
     * Skip-intro and skip-outro buttons inside the player controller; each one hides itself after
     * a single use.
     */
    var prevRew: ViewGroup? = null
    var nextFor: ViewGroup? = null

    private var isDescriptionOpen = false
    /**
     * Handler and runnable that call updateViewers four seconds after playback starts;
     * cancelPendingHide removes them.
     */
    private var handler: Handler? = null
    private var hideControlsRunnable: Runnable? = null
    /**
     * Restored from the saved state's "position" key in setupPlayer. The player seeks to it when
     * playback starts while isActive is false.
     */
    private var lastTapTime: Long = 0
    /**
     * True when the current anime has a subscribedUserId above 0. updateSubscribeButton sets it,
     * and subscribeApiCall uses it to choose between unsubscribe (0) and subscribe (1).
     */
    private var isLoaded: Boolean = false
    private var isLiked: Boolean = false
    private var user: UserModel? = null
    private var bottomSheet: BottomSheet? = null
    private var isFullscreen: Boolean = false
    private var originalLayoutParams: ViewGroup.LayoutParams? = null
    /**
     * Track data from the player, keyed by height in pixels. onTracksChanged fills it and every
     * play process clears it.
     */
    private var qualityMap: MutableMap<Int, Pair<Int, Int>> = HashMap()
    /**
     * Intro range in seconds, parsed from videoIntro; skip-intro seeks to its second value.
     */
    var qualityRange: Pair<Int, Int>? = null
    /**
     * Outro range in seconds, parsed from videoOutro. A second value of -1 makes skip-outro seek
     * to the end of the video.
     */
    var outroRange: Pair<Int, Int>? = null
    private var pipParamsBuilder: PictureInPictureParams.Builder? = null
    private var isAutoPlay: Boolean = true
    private var isBuffering: Boolean = false
    /**
     * Makes sure the view count is sent once per episode start. It is cleared when a new episode
     * or play process begins and set by updateViewers.
     */
    private var isActive: Boolean = true
    private var backToHome: Boolean = false
    private var watchHistoryTimer: Timer? = null
    private var autoStopTimer: CountDownTimer? = null
    private var sensorManager: SensorManager? = null
    /**
     * Checked by the like handler, which sends the impression only while this is false.
     */
    private var fullscreenEnabled = false
    /**
     * Set when the requested video id is not in the database. Setup then waits: VideoDetailLoader
     * fetches the episode and calls setupViews itself.
     */
    private var episodeMissing: Boolean = false
    /**
     * Link parser for the current episode and audio type. It is replaced on each play process and
     * cancelled by resetPlayback and onDestroy.
     */
    private var currentLinkHolder: LinkParseHelper? = null
    /**
     * Path of the downloaded file for the current episode, or null when there is none; the delete
     * confirmation removes this file.
     */
    private var currentVideoUrl: String? = null
    private var requestCall: Call<BaseResponse>? = null
    private var commentJob: Job? = null
    private var dialog: Dialog? = null
    private var dialog2: Dialog? = null
    private var alertDialog: AlertDialog? = null
    private var linkDialog: AlertDialog? = null
    private var isCommentBoxVisible: Boolean = false
    /**
     * Preferred quality height, for example 720. onCreate seeds it from prefs and the quality
     * sheet updates it. It is passed to link requests, initPlayer and DownloaderModel.
     */
    private var retryCount: Int = 720
    /**
     * Report reason code chosen in the report dialog: 1, 2 or 3, depending on which radio button
     * was checked last. reportVideoError sends it.
     */
    private var retryCount2: Int = 0
    /**
     * Y coordinate, in pixels, of the last volume step in handleTouch.
     */
    private var playbackSpeed: Float = 0f
    /**
     * Used only by handleSensorEvent as the arm flag for the landscape tilt.
     */
    private var isLoading = false
    private var linkNotWorkingRadio: AppCompatRadioButton? = null
    private var linkNotWorkingRadio2: AppCompatRadioButton? = null
    private var incorrectVideoRadio: AppCompatRadioButton? = null
    private var reportButton: Button? = null

    /**
     * Back press first clears the lock so exitFullscreen can run. An open comment box only closes.
     * In fullscreen (pendingResume true), the layout only returns to portrait. Otherwise history
     * tracking stops and saves its remainder, and the activity either opens HomeActivity (when
     * launched with the back-to-home key) or closes normally. An interstitial is shown when
     * isFullscreen is set and ads are allowed.
     */
    override fun onBackPressed() {

        if (isLocked) {
            isLocked = false
        }

        if (isCommentBoxVisible) {
            binding.commentInputLayout.visibility = View.GONE
            isCommentBoxVisible = false
        } else {

            if(playerHelper?.pendingResume == true){
                exitFullscreen()
                return
            }

            if (backToHome) {
                historyTimer(true, audioType)
                startActivity(HomeActivity.newIntent(this))
                finish()
            } else {
                historyTimer(true, audioType)
                if(isFullscreen) {
                    isFullscreen = false
                    if (AdController.isAdAllowed()) {
                        AdController.showInterstitial(WeakReference(this))
                    }
                }
                super.onBackPressed()
            }

        }
    }

    // Only one report reason can be selected; picking one enables the report button.
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Unchecking the other buttons calls this listener again with isChecked false. That
        // matches no branch and only refreshes the button text below.
        when (buttonView.id) {
            R.id.slow_link_radio_button -> if (isChecked) {
                linkNotWorkingRadio2?.isChecked = false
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
                linkNotWorkingRadio?.isChecked = false
                reportButton?.isClickable = true
                reportButton?.setTextColor(resources.getColor(R.color.com_facebook_messenger_blue))
                retryCount2 = 1
            }
        }
        // The label follows whichever button is checked, tested in the order link not working,
        // incorrect video, slow link. With none checked, the text is left unchanged.
        if (linkNotWorkingRadio2 != null && linkNotWorkingRadio2!!.isChecked) {
            reportButton?.text = ("Link not working, Report")
        } else if (incorrectVideoRadio != null && incorrectVideoRadio!!.isChecked) {
            reportButton?.text = ("Incorrect video, Report")
        } else if (linkNotWorkingRadio != null && linkNotWorkingRadio!!.isChecked) {
            reportButton?.text = ("Slow link, Report")
        }
    }

    override fun onClick(v: View) {

        when (v.id) {

            R.id.btn_send_message -> {
                val `val`: String = binding.commentText.text.toString()
                // Empty text puts an inline error on the field instead of posting.
                if (TextUtils.isEmpty(`val`)) {
                    binding.commentText.error = this.getString(R.string.add_commecnt)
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

            // Entering landscape sets isLocked first, so the exitFullscreen call below does
            // nothing. When already fullscreen (pendingResume true), the lock is cleared and
            // exitFullscreen restores portrait. With no playerHelper the lock stays set and the
            // screen does not change.
            R.id.fullScreen -> {
                isLocked = true
                if (playerHelper != null) {
                    if(playerHelper?.pendingResume == false){
                        // SCREEN_ORIENTATION_LANDSCAPE equals 0, which setOrientation maps to
                        // landscape.
                        setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    }else{
                        isLocked = false
                    }
                }
                exitFullscreen()
            }

            R.id.openDescr -> {
                // Toggles the description panel and swaps the arrow icon to match.
                if(!isDescriptionOpen) {
                    binding.openDescr.setImageResource(R.drawable.ic_arrow_drop_up_black_24dp)
                    binding.descriptionLayout.visibility = View.VISIBLE
                    isDescriptionOpen = true
                }else{
                    binding.openDescr.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp)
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
                // The button is hidden and disabled while finishPlayback runs so a second tap
                // cannot start another restart; it is re-enabled but stays hidden.
                v.visibility = View.GONE
                v.isEnabled = false
                finishPlayback()
                v.isEnabled = true
            }

            R.id.shareLayout -> {
                showShareOptions()
            }

            R.id.more -> {
                showPlayerMenu()
            }

            R.id.sub -> {
                // Subscribing needs a user. Without one a login dialog is shown, and
                // onLoginReturned completes the subscription after a successful login.
                if (App.getInstance().user == null) {
                    val builder = AlertDialog.Builder(this)

                    val view = LayoutInflater.from(this).inflate(R.layout.dialog_login, null)
                    val login = view.findViewById<View>(R.id.login) as Button
                    val close = view.findViewById<View>(R.id.close) as Button

                    login.setOnClickListener { onLoginRequested(it) }
                    close.setOnClickListener { onDialogDismissClicked(it) }

                    builder.setView(view)
                    dialog = builder.create()
                    // Any exception from showing the dialog is ignored.
                    try {
                        dialog?.show()
                    } catch (ignored: Throwable) {
                    }

                    return
                }

                subscribeApiCall()
            }

            R.id.likeLayout -> {
                // As elsewhere in this file, a true result from showLoginDialog means the action
                // may go on; the like is then sent as impression type 1.
                val shown = AppHelper.showLoginDialog(this) { result -> onActivityResultOk(result) }
                if (shown && !fullscreenEnabled) {
                    sendImpression(true)
                }
            }

            R.id.capture -> {
                captureAndShareThumbnail()
            }
        }
    }

    /**
     * Sets the theme and content view, then sends the user to RestrictedActivity when restricted
     * mode is on, which skips the rest of setup. The player is prepared before the episode is
     * known. The episode is resolved in a coroutine: success in loadFromDB runs setupViews, a
     * plain failure finishes, and a missing episode leaves setup to VideoDetailLoader.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before the layout is inflated, so the inflated views pick up its
        // attributes.
        if (App.getInstance().isDarkTheme) {
            setTheme(R.style.AppThemeEnable)
        } else {
            setTheme(R.style.AppTheme)
        }
        binding = VideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (App.config.isRestrictMode) {
            startActivity(Intent(this, RestrictedActivity::class.java))
            return
        }
        // retryCount is seeded with the stored preferred quality.
        retryCount = App.getInstance().prefs.videoQuality
        setupTouchListener()
        initAutoPlayToggle()
        binding.recyclerView.isNestedScrollingEnabled = false
        applyThemeColors()
        val startIntent = intent
        setupPlayer(savedInstanceState)
        runCatching {
            // Only a true playDub switches to dub; an absent or false extra keeps the
            // preference-based default. runCatching covers an intent with no extras bundle.
            if (startIntent.extras!!.containsKey("playDub")) {
                if (startIntent.extras!!.getBoolean("playDub", false)) {
                    audioType = "dub"
                }
            }
        }
        lifecycleScope.launch {
            val processed = loadFromDB(startIntent)
            // Finish only on a real failure. When episodeMissing is set, the detail fetch started
            // by loadFromDB will call setupViews later.
            if (!processed && !episodeMissing) {
                finish()
            } else if (!episodeMissing) {
                setupViews()
            }
        }
        startAutoStopTimer()
        // On the first launch ever, the link hint dialog is shown once the activity has started.
        if (App.getInstance().prefs.isFirstVideoLaunch) {
            App.getInstance().prefs.isFirstVideoLaunch = false
            lifecycleScope.launchWhenStarted {
                showLinkDialog(true)
            }
        }
        AnimeRepository.sendHistory()
        // A tap on the comment area opens the comments panel through onDownloadClicked.
        binding.commentLayout.setOnClickListener { onDownloadClicked(it) }
        if (AdController.isAdAllowed()) {
            AdController.showInterstitial(WeakReference(this))
        }
        setupAds()
    }

    /**
     * Cancels every pending dialog, timer, request and link job. It then stops the history timer,
     * so any counted seconds are saved before the activity goes away.
     */
    override fun onDestroy() {
        linkDialog?.cancel()
        dialog2?.cancel()
        cancelPendingHide()
        requestCall?.cancel()
        commentJob?.cancel()
        autoStopTimer?.cancel()
        currentLinkHolder?.cancel()
        historyTimer(true)
        super.onDestroy()
    }

    /**
     * Reuses this activity for a new episode: the stored intent is replaced, link state is reset,
     * and the new intent is loaded. Unlike onCreate, success goes straight to
     * startVideoPlayProcess because the views are already wired. An intent without extras acts as
     * a back press.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        DebugLogHelper.logMessage("VideoPlayerActivity#onNewIntent")
        setIntent(intent)
        if (intent != null && intent.extras != null) {
            resetPlayback()
            DebugLogHelper.logMessage("startVideoPlayProcess#onNewIntent")
            lifecycleScope.launch {
                if (loadFromDB(intent)) {
                    startVideoPlayProcess()
                }
            }
        } else {
            onBackPressed()
        }
    }

    /**
     * Pauses local playback unless it is casting or, on API 24 and up, in picture-in-picture mode,
     * so PiP keeps playing. The accelerometer listener is always removed here and added back in
     * onResume.
     */
    override fun onPause() {
        DebugLogHelper.logMessage("Current state: onPause")
        if (playerHelper?.player != null) {
            if (!playerHelper!!.isCasting()) {
                if (Build.VERSION.SDK_INT >= 24) {
                    if (!isInPictureInPictureMode) {
                        pausePlayback()
                    }
                } else {
                    pausePlayback()
                }
            }
        }
        sensorManager?.unregisterListener(this)
        super.onPause()
    }

    /**
     * The controller is hidden in PiP and shown again when returning to the full window.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        if (isInPictureInPictureMode) {
            binding.player.hideController()
        } else {
            binding.player.showController()
        }
    }

    /**
     * Playback resumes only when the server list is not showing, so a screen with an open server
     * picker stays paused. The accelerometer is registered only once sensorManager exists, and
     * setupViews sets it at its end.
     */
    override fun onResume() {
        super.onResume()
        if (!isFinishing) {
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

    /**
     * The player helper writes its own state into the bundle; setupPlayer reads a "position" key
     * from the restored bundle.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        playerHelper?.saveInstanceState(savedInstanceState)
    }

    override fun onSensorChanged(event: SensorEvent) {
        handleSensorEvent(event)
    }

    /**
     * Saves the position to prefs only while playing. Unless casting, playback pauses, history
     * tracking stops and saves its remainder, and AnimeRepository.sendHistory is called.
     */
    override fun onStop() {
        DebugLogHelper.logMessage("onStop")
        if (playerHelper?.player?.isPlaying == true) {
            saveWatchProgress()
        }
        if (playerHelper?.isCasting() != true) {
            DebugLogHelper.logMessage("onStop#pausePlayer")
            pausePlayback()
            historyTimer(true)
            AnimeRepository.sendHistory()
        }
        super.onStop()
    }

    /**
     * Wires the screen once the episode is known and starts the first play process. It is called
     * from onCreate, or from VideoDetailLoader after a missing episode has been fetched. The audio
     * type is corrected first, because an episode whose videoDub is not 1 can only play sub.
     * sensorManager is assigned last, so accelerometer handling starts on the next onResume.
     */
    private fun setupViews() {
        Timber.d("setupViews")

        if (audioType == "dub") {
          if (episode!!.videoDub != 1) {
            audioType = "sub"
          }
        }

        if ("dub" == audioType) {
          binding.languageButton.setText(R.string.dub_menu)
        } else {
          binding.languageButton.setText(R.string.sub_menu)
        }
        // Up-next list; tapping an item plays that episode in place through playEpisode.
        episodeList = BindingBaseAdapter(R.layout.small_video_item_layout, 6)
        episodeList?.setClickListener { model: EpisodeModel, _: View ->
          this.playEpisode(
            model
          )
        }
        setRefreshVisible(true)
        // Closing the server list resumes the playback that onServersClick paused.
        serverListFragment.onDismissCallback = { resetPlayerState() }
        // A link picked in the server list plays only if it matches the current video id and audio
        // type. The filter returns true for every link, whether it plays or not.
        serverListFragment.linkFilter = { linkModel: ServerListFragment.ServerLinkModel ->
          val incomingId = linkModel.videoId

          val activeId = episode?.videoId
          if (activeId != null && incomingId == activeId && linkModel.type == audioType) {
            onLinkSelected(linkModel.linkModel, 1, true)
          }

          true
        }
        binding.serversLayout.setOnClickListener { onServersClick() }
        binding.shareLayout.setOnClickListener(this)
        binding.player.findViewById<View>(R.id.capture)?.setOnClickListener(this)
        next_button = binding.player.findViewById(R.id.next_link_button)
        next_button?.setOnClickListener { onNextLinkClick() }
        binding.channelName.setOnClickListener(this)
        binding.downloadLayout.setOnClickListener { onDownloadClick() }
        binding.likeLayout.setOnClickListener(this)
        binding.close.setOnClickListener { onClearImageClicked(it) }
        binding.btnSendMessage.setOnClickListener(this)
        binding.openDescr.setOnClickListener(this)
        binding.channelImage.setOnClickListener(this)
        binding.recyclerView.isFocusable = false
        binding.player.findViewById<View>(R.id.backButton)
          ?.setOnClickListener(this)
        titleView = binding.player.findViewById(R.id.title)
        binding.player.findViewById<View>(R.id.more)
          ?.setOnClickListener(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = episodeList
        binding.player.findViewById<View>(R.id.mute)
          ?.setOnClickListener { onMuteClicked(it) }
        binding.sub.setOnClickListener(this)
        binding.reload.setOnClickListener(this)
        fullScreenButton = binding.player.findViewById(R.id.fullScreen)
        smallPlay = binding.player.findViewById(R.id.playImage)
        playForward = binding.player.findViewById(R.id.forward)
        playBack = binding.player.findViewById(R.id.play)
        prevRew = binding.player.findViewById(R.id.skip_intro_layout)
        nextFor = binding.player.findViewById(R.id.skip_outtro_layout)
        if (prevRew != null) {
          prevRew!!.setOnClickListener { onSkipBackClicked(it) }
        }
        if (nextFor != null) {
          nextFor!!.setOnClickListener { onSkipForwardClicked(it) }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && applicationContext.packageManager.hasSystemFeature(
            PackageManager.FEATURE_PICTURE_IN_PICTURE
          )
        ) {
          val pipButton = binding.player.findViewById<ImageView>(R.id.pip)
          if (pipButton != null) {
            pipButton.setOnClickListener(this)
            pipButton.visibility = View.VISIBLE
          }
        }
        smallPlay?.setOnClickListener { togglePlayPause() }
        playBack?.setOnClickListener { onPauseClicked(it) }
        // Both views are asserted non-null, so the player layout must contain the forward and
        // fullScreen views.
        playForward!!.setOnClickListener(this)
        fullScreenButton!!.setOnClickListener(this)
        Timber.d("startVideoPlayProcess#setupViews")
        startVideoPlayProcess()
        sensorManager =
          getSystemService(SENSOR_SERVICE) as SensorManager
      }

      // Stopping saves the last tracked position; otherwise the history timer is (re)started.
      private fun historyTimer(
        restartTimer: Boolean,
        audio: String? = audioType
      ) {
        val episode = this.episode ?: return

        val episodeId = episode.videoId
        val animeId = episode.animeId

        if (restartTimer) {
          watchHistoryTimer?.cancel()
          watchHistoryTimer = null

          // Example: after 12 timer ticks, PlaybackTimerTask has handed off 5 seconds twice, and
          // the 2 left over are written here in a background coroutine. The counter is zeroed
          // first, so a second stop does not save the same seconds again.
          if (lastPosition > 0) {
            val position = lastPosition
            lastPosition = 0L

            // Save history AFTER timer stops
            GlobalScope.launch(Dispatchers.IO) {
              // A null audio type is stored as an empty string.
              updateWatchedTimeInDatabase(animeId, episodeId, position, audio ?: "")
            }
          }

        } else {
          // A running timer that has counted seconds is kept as it is, so repeated starts do not
          // reset the count. Otherwise any old timer is replaced by one that ticks at once and
          // then every 1000 ms.
          if (lastPosition != 0L && watchHistoryTimer != null) return

          watchHistoryTimer?.cancel()

          val task = PlaybackTimerTask()

          watchHistoryTimer = Timer().apply {
            scheduleAtFixedRate(task, 0, 1000)
          }
        }
      }

      /**
       * Explains the refresh-link button; manualLink picks the first-launch wording. Any open
       * instance is cancelled first so only one is shown, and its close button dismisses
       * linkDialog.
       */
      private fun showLinkDialog(manualLink: Boolean = false) {

        // Close if already open
        if (linkDialog?.isShowing == true) {
          linkDialog?.cancel()
        }

        val builder = AlertDialog.Builder(this)
        val messageView = LayoutInflater.from(this)
          .inflate(R.layout.dialog_message, null)

        val titleText = messageView.findViewById<TextView>(R.id.text)!!
        val bodyText = messageView.findViewById<TextView>(R.id.message)!!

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
          ?.setOnClickListener { dismissQualityDialog() }

        builder.setView(messageView)

        linkDialog = builder.create()

        try {
          linkDialog?.show()
        } catch (e: Throwable) {
          // a failed show is ignored
        }
      }

      /**
       * Opens the server list for the current episode. The button is disabled for one second to
       * absorb double taps, and playback pauses. The list is filled from the parser's current
       * snapshot before it shows. A fragment that is already added is dismissed first, and each
       * fragment step is wrapped in runCatching so state exceptions do not crash the screen.
       */
      private fun onServersClick() {
        binding.serversLayout.isEnabled = false
        DebugLogHelper.logMessage("serversLayout clicked")
        if (playerHelper?.player?.isPlaying == true) {
          pausePlayback()
        }
        val linkHolder = currentLinkHolder
        if (linkHolder != null) {
          serverListFragment.setLinks(
            linkHolder.request.videoId,
            linkHolder.request.videoType,
            CopyOnWriteArrayList(linkHolder.snapshotLinks())
          )
        }
        runCatching {
          if (serverListFragment.isAdded) {
            serverListFragment.dismiss()
          }
        }
        runCatching {
          if (!serverListFragment.isAdded) {
            serverListFragment.show(supportFragmentManager, "server")
          }
        }
        // Re-enable the servers button after a short delay
        lifecycleScope.launch {
          delay(1000L)
          binding.serversLayout.isEnabled = true
        }
      }

      /**
       * Handles the refresh-link button, which appears five seconds after buffering starts. The
       * position is saved to prefs first, so playLink2 resumes the new link from it. A retry is
       * then requested, and it reports its outcome with toasts.
       */
      private fun onNextLinkClick() {
        binding.player.showController()
        // The link hint dialog is shown only once
        if (App.getInstance().prefs.showLinkHint) {
          App.getInstance().prefs.showLinkHint = false
          showLinkDialog()
        }
        saveWatchProgress()
        getNextNPlayLink(true)
      }

      /**
       * Key events go to the cast helper first; only events it does not consume reach the normal
       * dispatch.
       */
      override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        var isConsumed = false
        if (playerHelper != null) {
          isConsumed = playerHelper!!.dispatchCastKeyEvent(event)
        }
        if (!isConsumed) {
          return super.dispatchKeyEvent(event)
        }
        return true
      }

    /**
     * Updates the like icon and count at once, then posts the impression. On success, the server's
     * counter replaces the local one on screen, and ImpressionReporter writes it to the episode
     * table on the IO dispatcher. The refresh indicator is hidden whatever the result.
     */
    private fun sendImpression(b: Boolean) {
        user = App.getInstance().user
        if (user == null) return
        isLiked = true
        setLikeIconColor(b)
        updateLikeCount(b)
        // impression type sent to the server: 1 when b is set, 2 otherwise
        var type = 2
        if (b) {
            type = 1
        }
        lifecycleScope.launch {
            val response = safeApi { AppApi.getInstance().onImpression(episode!!.videoId, type) }
            if (response.isSuccess && response.data != null) {
                episode?.videoLikeCounter = response.data ?: 0
                lifecycleScope.launch(BaseActivity.ioDispatcher) { ImpressionReporter(this@VideoPlayerActivity, response).report() }
                binding.likeCounter.setText(episode?.videoLikeCounter.toString())
            }
            setRefreshVisible(false)
        }
    }

    private fun dismissQualityDialog() {
        linkDialog!!.dismiss()
    }

    /**
     * The button's label doubles as its state. When it reads the delete string, set by
     * updateDownloadButton(false) during offline playback, the user is asked to confirm deleting
     * the file. Otherwise AppHelper.requestStoragePermission decides whether the runtime
     * permission prompt follows, and a granted result leads to generateDownloadLink.
     */
    private fun onDownloadClick() {
        val requestStoragePermission: Boolean
        DebugLogHelper.logMessage("download button pressed")
        pausePlayback()
        if (binding.downloadText.text.toString() == getString(R.string.delete)) {
            AlertDialog.Builder(this).setTitle(null as CharSequence?).setMessage("Do you want to delete offline video?").setIcon(android.R.drawable.ic_delete).setPositiveButton(R.string.yes) { dialog, which -> onDeleteFileConfirmed(dialog, which) }.setNegativeButton(android.R.string.no, null as DialogInterface.OnClickListener?).show()
            requestStoragePermission = false
        } else {
            requestStoragePermission = AppHelper.requestStoragePermission(this) { onLoginResult(it) }
        }
        if (requestStoragePermission) {
            RuntimePermission.askPermission(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).ask { onDownloadPermissionResult(it) }
        }
    }

    /**
     * Reads the system auto-rotate setting; 1 means enabled, and a missing value counts as
     * disabled.
     */
    private fun isAutoRotateEnabled(): Boolean {
        return Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1
    }

    private fun onActivityResultOk(b: ActivityResult) {
        if (b.resultCode == Activity.RESULT_OK) {
            lifecycleScope.launch { afterLogin() }
        }
    }

    /**
     * Removes this episode's download row in the background (id 0 when there is no episode) and
     * deletes the file. Only a successful delete clears currentVideoUrl and restarts the play
     * process, which then finds no local file and streams.
     */
    private fun onDeleteFileConfirmed(dialog: DialogInterface, which: Int) {
        if (currentVideoUrl.isNotNullOrBlank()) {
            GlobalScope.launch {
                App.database.downloaderDao.deleteById(episode?.videoId ?: 0)
            }

            val file = File(currentVideoUrl!!)
            if (file.isFile && file.delete()) {
                AppHelper.showMessage("File deleted")
                currentVideoUrl = null
                startVideoPlayProcess()
            }
        }
    }

    /**
     * Starts login and closes the login dialog; the result arrives in onLoginReturned.
     */
    private fun onLoginRequested(view: View) {
        launchActivityForResult(Intent(this@VideoPlayerActivity, LoginActivity::class.java)) {
            onLoginReturned(it)
        }
        dialog?.dismiss()
    }

    private fun onLoginResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            lifecycleScope.launch { afterLogin() }
        }
    }

    /**
     * After login, the subscribe tap that needed a login is completed, unless the refreshed anime
     * shows the user is already subscribed.
     */
    private fun onLoginReturned(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            lifecycleScope.launch {
                afterLogin()
                if (!isLoaded && !isLoaded) {
                    subscribeApiCall()
                }
            }
        }
    }

    /**
     * A download goes ahead when the pay model does not limit downloads to pro users, or when a
     * purchase is active.
     */
    private fun onDownloadPermissionResult(result: PermissionResult) {
        if (result.isAccepted) {
            if (!App.getPayModel().onlyProDownload // not pro only
                || App.isPurchaseActive) {
                generateDownloadLink()
            } else {
                showToast("Only pro users can download and watch offline", 1)
            }
        }
    }

    private fun onDialogDismissClicked(view: View) {
        dialog!!.dismiss()
    }

    private fun onClearImageClicked(view: View) {
        binding.dialogImage.setImageResource(0)
        binding.photoLayout.visibility = View.GONE
    }

    /**
     * Loads comments for the current video into the panel and adds the fragment only once; later
     * calls just reload. The callbacks are set again on each call. The action callback opens the
     * comment input. The close callback hides the input and slides the panel out over 500 ms,
     * setting it GONE at the end unless the activity is finishing or destroyed.
     */
    private fun showComments() {

        DebugLogHelper.logMessage("comments layout clicked")
        commentListFragment.loadComments(episode!!.videoId)
        commentListFragment.setTotalComments(episodeIndex)
        binding.commentsContainer.setVisibility(View.VISIBLE)
        try {
            if (!commentListFragment.isAdded) {
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down)
                    .add(R.id.comments_container, commentListFragment).commit()
            }
        } catch (e: Throwable) {
        }

        commentListFragment.actionCallback = {

            DebugLogHelper.logMessage("comments open input clicked")
            showKeyboardInput()

        }

        commentListFragment.retryCallback = {
            DebugLogHelper.logMessage("comments close clicked")
            val slideOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_down)
            hideCommentInput()
            slideOut.duration = 500
            slideOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationRepeat(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    if ((this@VideoPlayerActivity).isDestroyed || (this@VideoPlayerActivity).isFinishing) return
                    binding.commentsContainer.setVisibility(View.GONE)
                }
            })
            binding.commentsContainer.startAnimation(slideOut)

        }
    }

    private fun onMuteClicked(view: View) {

        playerHelper?.toggleMute()
        refreshMuteIcon()

    }

    /**
     * Shows the comments panel and blocks repeat taps for one second; errors while showing are
     * ignored.
     */
    private fun onDownloadClicked(view: View) {
        binding.commentLayout.isEnabled = false
        try {
            showComments()
        } catch (e: Throwable) {}
        lifecycleScope.launch {
            delay(1000)
            binding.commentLayout.isEnabled = true
        }
    }

    private fun onSkipBackClicked(view: View) {
        // Jumps to the end of the intro range
        if (qualityRange != null) {
            val intro = qualityRange
            val playerHelper = playerHelper
            // Converts the intro's second value from seconds to milliseconds; "85,170" seeks to
            // 170000.
            val skipSec = (intro?.second!! * 1000).toLong()
            playerHelper?.player?.seekTo(skipSec)
        }
        prevRew?.visibility = View.GONE
    }

    /**
     * Runs when a link is picked in the download server list. The file name, the folder and the
     * link's title are passed to startDownload in its parameter order.
     */
    private fun onDownloadLinkGenerated(result: LinkModel) = with(result) {
        hideLoader()
        Timber.d("onDownloadLinkGenerated() called")
        startDownload(result, buildFileName(), getDownloadPath(), title)
    }

    private fun onSkipForwardClicked(view: View) {
        // Jumps to the end of the outro range; -1 means the end of the video
        if (outroRange != null) {

            val playerHelper = playerHelper

            // Example: videoOutro "1300,-1" seeks to the player duration, while "1300,1420" seeks
            // to 1420000 ms.
            val skipSec = if (outroRange?.second == -1) {
                (playerHelper?.player?.duration ?: 0L)
            } else {
                (outroRange?.second!! * 1000).toLong()
            }

            playerHelper?.player?.seekTo(skipSec)
        }
        nextFor?.visibility = View.GONE
    }

    /**
     * Switches to another episode from the up-next list without a new activity. isActive is
     * cleared so the new episode's view is counted, pending history is sent, the auto-stop timer
     * restarts, and link state is reset before the new play process.
     */
    private fun playEpisode(episodeModel: EpisodeModel) {


        isActive = false
        setRefreshVisible(true)
        AnimeRepository.sendHistory()
        episode = episodeModel

        if (isFullscreen) {
            if (AdController.shouldShowByInterval()) {
                AdController.showInterstitial(WeakReference(this));
            }
        }

        startAutoStopTimer()
        resetPlayback()
        Timber.d("startVideoPlayProcess#onNextEpisodeClik")
        startVideoPlayProcess()
    }

    private fun onPlayClicked(view: View) {
        togglePlayPause()
    }

    /**
     * Restarts a two-minute countdown (120000 ms; the ticks do nothing). When it ends, isLocked is
     * set, so exitFullscreen does nothing until back press, finishPlayback or the fullscreen
     * button clears it. Starting it also clears isFullscreen, which gates the interstitials on
     * back press and in playEpisode.
     */
    private fun startAutoStopTimer() {

        isFullscreen = false
        // Cancel any previous timer
        autoStopTimer?.cancel()


        // Create a new timer for 2 minutes
        autoStopTimer = object : CountDownTimer(2 * 60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // This will run after 2 minutes
                isLocked = true
            }
        }.start()
    }

    private fun onPlayerBuffering() {
        Timber.d("progressDebug onPlayerMediaBuffering visible")
        binding.progress.visibility = View.VISIBLE
        setRefreshVisible(true)
    }

    private fun onPauseClicked(view: View) {
        togglePlayPause()
    }

    /**
     * Posts a comment in steps. First come the network and login checks. Then a CommentModel is
     * built from the stored user, to be handed with the response to AddCommentResultCoroutine. The
     * send button is swapped for a progress view while the request runs in GlobalScope on the main
     * dispatcher. The result is passed on through launchWhenCreated.
     */
    private fun addComment(comment: String) {
        AppHelper.apply {
            if (!isNetworkAvailable()) {
                showToast(this@VideoPlayerActivity, "Please check your internet connection!")
                return
            }
            user = App.getInstance().prefs.getUser()
            if (!showLoginDialog(this@VideoPlayerActivity) { onCommentResult(this@VideoPlayerActivity, it) }) {
                return
            }
            val commentModel = CommentModel().apply {
                setComment(comment)
                userId = user?.getUserId() ?: 0
                image = user!!.getImage()
                name = user!!.getName()
                videoId = episode!!.getVideoId()
            }
            binding.btnSendMessage.isEnabled = false
            binding.btnSendMessage.visibility = View.GONE
            binding.commentSendProgress.visibility = View.VISIBLE

            GlobalScope.launch(Dispatchers.Main) {
                val response: DataResponse<CommentsResponseData?> = try {
                    AppApi.getInstance().addVideoComment(episode!!.videoId, comment, commentListFragment.lastCommentId)!!
                } catch (e: Exception) {
                    Timber.d(e, "Extensions#safeApi")
                    // Errors become a DataResponse instead of an exception. The branches below
                    // give 503 for connection problems, 499 with an empty message for
                    // cancellation, and 503 for anything else. Exceptions are recorded only while
                    // the network is available.
                    if (e.message?.contains("java.security.cert.CertPathValidatorException") == true) {
                        // Certificate failures: refresh the server and retry the request once
                        if (!App.fetchCer(true)) {
                            DataResponse<CommentsResponseData?>().apply {
                                errorCode = 503
                                msg = "Error connecting to server!"
                            }
                        } else {
                            AppApi.createService()
                            val result = runCatching {
                                AppApi.getInstance().addVideoComment(episode!!.videoId, comment, commentListFragment.lastCommentId)!!
                            }
                            if (isNetworkAvailable()) {
                                DebugLogHelper.recordException(e)
                            }
                            result.getOrNull() ?: DataResponse<CommentsResponseData?>().apply {
                                errorCode = 503
                                msg = "Some thing went wrong please try again later!"
                            }
                        }
                    } else if (e.message?.contains(" was cancelled", true) == true
                        || e.message?.contains("Coroutine was cancelled", true) == true
                        || e.message?.contains("was cancelled; job", true) == true
                    ) {
                        DataResponse<CommentsResponseData?>().apply {
                            errorCode = 499
                            msg = ""
                        }
                    } else {
                        if (isNetworkAvailable()) {
                            DebugLogHelper.recordException(e)
                        }
                        DataResponse<CommentsResponseData?>().apply {
                            errorCode = 503
                            msg = "Some thing went wrong please try again later!"
                        }
                    }
                }

                lifecycleScope.launchWhenCreated {
                    AddCommentResultCoroutine(response, this@VideoPlayerActivity, commentModel).run()
                }
            }
        }
    }

    /**
     * Runs when playback ends or the next button is tapped. The lock is cleared so fullscreen can
     * be left, and with autoplay off the screen returns to portrait. With autoplay on and an
     * up-next list loaded, the first up-next episode replaces the current one and a new play
     * process starts; otherwise playback simply stays stopped.
     */
    private fun finishPlayback() {
        startAutoStopTimer()
        isLocked = false
        isActive = false
        App.let { app ->
            if (!app.getInstance().prefs.isAutoPlayEnabled()) {
                exitFullscreen()
            }
            run {
                if (AdController.isAdAllowed()) {
                    AdController.showInterstitial(WeakReference(this@VideoPlayerActivity))
                }
            }
            app.getInstance().prefs.let { settings ->
                if (settings.isAutoPlayEnabled() && season.getEpisodes().isNotEmpty()) {
                    // season.episodes holds the up-next list set by VideoDetailLoader, so index 0
                    // is the next episode.
                    episode = season.getEpisodes()[0]
                    resetPlayback()
                    Timber.d("startVideoPlayProcess#nextEpsodeOnPlayerMediaEnd", *arrayOfNulls(0))
                    startVideoPlayProcess()
                }
            }
        }
    }

    /**
     * Shares "<anime title> S<season> EP<episode>" with the link on the next line, for example
     * "Title S2 EP5". Without a cached link, one is generated first and the share happens in its
     * creation callback, using whatever link came back.
     */
    private fun shareLink() {
        if (TextUtils.isEmpty(videoType)) {
            lifecycleScope.launch {
                generateVideoShareLink { link, _ ->
                    videoType = link
                    val data = "${episode!!.animeTitle} S${episode!!.seasonNumber} EP${episode!!.episodeNumber}\n$videoType"
                    AppHelper.shareText(this@VideoPlayerActivity, data)
                }
            }
        } else {
            val data = "${episode!!.animeTitle} S${episode!!.seasonNumber} EP${episode!!.episodeNumber}\n$videoType"
            AppHelper.shareText(this@VideoPlayerActivity, data)
        }
    }

    private fun onCommentResult(activity: VideoPlayerActivity, activityResult: ActivityResult) {
        // -1 is the value of Activity.RESULT_OK.
        if (activityResult.resultCode == -1) {
            activity.lifecycleScope.launch {
                activity.afterLogin()
            }
        }
    }

    /**
     * Recovers from a player error. For type 2 (a local file), the file is deleted when its path
     * is a valid local path rather than a URL, so the next attempt does not pick it again. The
     * position is saved, the play and next buttons reappear, and playback moves on.
     */
    private fun onPlayerMediaError() {
        startAutoStopTimer()
        try {
            playerHelper?.let { it ->
                if (it.errorType == 2) {
                    it.linkModel?.link?.let { link ->
                        // Remove a local file that failed to play
                        if (isValidPath(link) && !link.startsWith("http") && !link.startsWith("https")) {
                            File(link).delete()
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        }
        Timber.d("onPlayerMediaError: ")
        saveWatchProgress()
        showPlayerControls(this, 0)
        // A local copy that failed goes on to the streamed links, which were never resolved for it.
        if (playerHelper?.errorType == 2) startVideoPlay(true) else getNextNPlayLink()
    }

    /**
     * Sends the episode to another app's post screen by explicit component. It passes the video
     * id, an image (the episode image, else the anime image) and a title like "Title S2 EP5 -
     * Episode title". If that app is missing, the install dialog shows instead. It also shows if
     * the launch fails and the app is then found missing.
     */
    private fun shareToAnimeFanz() {
        if (!AppHelper.isPackageInstalled(PACKAGE_ANIME_FANZ)) {
            showSecondAppInstallDialog(true)
            return
        }
        try {
            var image = episode!!.videoImage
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
            intent.putExtra("video_title", "${episode!!.animeTitle} S${episode!!.seasonNumber} EP${episode!!.episodeNumber} - ${episode!!.videoTitle}")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                startActivity(intent)
                return
            } catch (igonre: Exception) {
                if (!AppHelper.isPackageInstalled(PACKAGE_ANIME_FANZ)) {
                    showSecondAppInstallDialog(true)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Builds the DownloaderModel with the audio type, the link and retryCount as quality. It
     * creates the directory from downloader.path if needed, then queues the download into it.
     */
    private fun startDownload(linkModel: LinkModel, animeIcon: String, url: String, customUrl: String?) {
        val downloader = DownloaderModel(
            episode!!.videoId,
            audioType,
            linkModel.link,
            url,
            episode!!.animeTitle,
            binding.videoTitle.text.toString(),
            animeIcon,
            customUrl,
            retryCount
        )
        val downloadDir = File(downloader.path)
        if (!downloadDir.exists()) {
            downloadDir.mkdirs()
        }
        val path = downloadDir.path
        startDownloading(linkModel, downloader, path)
    }

    /**
     * Called from the player's onPlaying. While isActive is false, the view count is scheduled for
     * four seconds later, replacing any earlier schedule, and a restored lastTapTime is applied.
     * On the first start of a link, the history timer starts only for type 2. On later starts,
     * type 2 starts or keeps the timer, and any other type stops it and saves the counted seconds.
     */
    private fun onPlayerMediaStartPlaying() {
        Timber.d("onPlayerMediaStartPlaying")
        if (!isActive) {
            cancelPendingHide()
            hideControlsRunnable = Runnable {
                updateViewers()
            }
            handler = Handler()
            handler?.postDelayed(hideControlsRunnable!!, 4000)
            if (lastTapTime > 0) {
                playerHelper?.player?.seekTo(lastTapTime)
            }
        }

        if (isCompleted) {
            isCompleted = false
            if (playerHelper?.errorType == 2) {
                historyTimer(false, audioType)
            }
            binding.player.findViewById<ImageView>(R.id.playImage)?.visibility = View.VISIBLE
        } else if (playerHelper != null) {
            if (playerHelper!!.errorType == 2) {
                historyTimer(false, audioType)
            } else {
                historyTimer(true)
            }
        }

        Timber.d("progressDebug onPlayerMediaStartPlaying gone")
        binding.progress.visibility = View.GONE

    }

    /**
     * Posting needs a share link. When one has to be generated, the post happens only if a
     * non-empty link came back.
     */
    private fun shareOnWall() {
        lifecycleScope.launch {
            val currentUrl = videoType

            if (currentUrl.isNullOrEmpty()) {
                generateVideoShareLink { link, _ ->
                    videoType = link
                    if (!TextUtils.isEmpty(videoType)) {
                        shareToAnimeFanz()
                    }
                }
            } else {
                shareToAnimeFanz()
            }
        }
    }

    /**
     * Reloads login-dependent state: the cached anime row (for its subscription field), the user,
     * the subscribe button, and the episode details, which carry the user's like state.
     */
    private suspend fun afterLogin() {
        if (anime != null) {
            anime = withContext(BaseActivity.ioDispatcher) {
                App.database.cacheDao.getAnimeByMalId(anime!!.animeId)
            }
        }
        user = App.getInstance().user
        updateSubscribeButton()
        if (episode != null) {
            loadVideo(episode!!.videoId)
        }
    }

    /**
     * Used when leaving fullscreen. Setting only IMMERSIVE_STICKY drops the hide-navigation and
     * fullscreen flags from setupFullscreen, so the system bars show again. The listener below
     * replaces the one setupFullscreen installed.
     */
    private fun enterImmersiveMode() {
        binding.main?.fitsSystemWindows = true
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

    /**
     * The listener is attached after the initial values are set, so only user toggles write the
     * autoplay preference.
     */
    private fun initAutoPlayToggle() {
        binding.switchButton.isChecked = false
        binding.switchButton.isChecked = App.getInstance().prefs.isAutoPlayEnabled()
        binding.switchButton.setOnCheckedChangeListener { _, isChecked ->
            App.getInstance().prefs.setAutoPlayEnabled(isChecked)
        }
    }

    /**
     * Stores a new preferred height and applies it to the running player. Nothing is applied when
     * contentType is 4 or when no tracks are known yet. A height with no matching track also
     * leaves the player as it is, but retryCount keeps the new value for the next link.
     */
    private fun onVideoQualityChanged(group: Int) {
        DebugLogHelper.logMessage("onVideoQualityChanged")
        if (group.toInt() != retryCount) {
            retryCount = group
            if (playerHelper?.contentType == 4) {
                return
            }
            if (qualityMap.isEmpty()) {
                return
            }
            val quality = qualityMap.entries.firstOrNull { it.key == group }
            playerHelper?.selectQuality(quality ?: return)
        }
    }

    /**
     * Shows the comment box and the keyboard after a login check. isCommentBoxVisible makes the
     * next back press close the box instead of the screen.
     */
    private fun showKeyboardInput() {
        if (!AppHelper.showLoginDialog(this) { onCommentResult(this, it) }) {
            return
        }
        binding.commentInputLayout.visibility = View.VISIBLE
        binding.commentText.requestFocus()
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            InputMethodManager.HIDE_IMPLICIT_ONLY
        )
        isCommentBoxVisible = true
    }

    /**
     * Shown when no link is left to try; the controller is hidden so only the message remains.
     */
    private fun showPlayerError() {
        binding.errorMessage.visibility = View.VISIBLE
        Timber.d("progressDebug showPlayerError gone")
        binding.progress.visibility = View.GONE
        binding.player.hideController()
        binding.errorMessage.setText(R.string.load_fail)
    }

    /**
     * Grabs the current frame. A TextureView surface gives its bitmap directly, and any other
     * surface is drawn into a bitmap. The preview height is the scaled frame height, capped at 70%
     * of the screen. On a 2000 px screen the cap is 1400, so a scaled height of 900 stays 900 and
     * 1600 becomes 1400. The storage permission result then shows the preview.
     */
    private fun captureAndShareThumbnail() {
        pausePlayback()

        val thumbnail = binding.player.videoSurfaceView!!.let {
            if (it is TextureView) it.bitmap else it.drawToBitmap()
        }
        if (thumbnail!!.isRecycled) {
            return
        }

        val size = try {
            AppHelper.computeScaledSize(this, thumbnail.width.toFloat(), thumbnail.height.toFloat())
        } catch (e: Exception) {
            return
        }

        var height = resources.displayMetrics.heightPixels * 70 / 100
        val dimHeight = size.height.roundToInt()
        if (dimHeight <= height) {
            height = dimHeight
        }

        val lp = binding.dialogImage.layoutParams as LinearLayout.LayoutParams
        lp.height = height
        binding.dialogImage.layoutParams = lp

        RuntimePermission.askPermission(this)
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .ask { onFrameCaptureResult(thumbnail, it) }
    }

	/**
	 * Two-item menu with quality and report. The quality label shows the only track when there is
	 * one, the selected track (or retryCount) when there are several, and retryCount when none are
	 * known. For example, a single 720 track reads "720p".
	 */
	private fun showPlayerMenu() {
		DebugLogHelper.logMessage("showVideoPlayerMenu")

		val builder =
			if (App.getInstance().isDebugMode()) {
				BottomSheet.Builder(this, R.style.BottomSheet)
			} else {
				BottomSheet.Builder(this)
			}
		val qualityValue =
			if (!qualityMap.isEmpty()) {
				if (qualityMap.size == 1) {
					qualityMap.toSortedMap().firstKey().toString()
				} else {
					playerHelper?.selectedQuality?.key?.toString() ?: retryCount.toString()
				}
			} else {
				retryCount.toString()
			}

		builder.addItem(
			0,
			getString(R.string.video_quality) + " - " + qualityValue + "p",
			AppCompatResources.getDrawable(this, R.drawable.ic_equalizer_black_24dp),
		)
		builder.addItem(
			1,
			getString(R.string.report),
			AppCompatResources.getDrawable(this, R.drawable.ic_report_black_24dp),
		)
		builder.setOnItemClickListener { _, _, itemId, _ ->
			when (itemId) {
				0 -> openQualitySheet()
				1 -> showReportDialog()
			}
		}.create().show()
	}

	/**
	 * Only a granted permission shows the preview. Save and share both build the watermarked image
	 * on the IO dispatcher, then clear the preview and hide the loader.
	 */
	private fun onFrameCaptureResult(
		bitmap: Bitmap,
		result: PermissionResult,
	) {
		if (result.isAccepted) {
			binding.photoLayout.visibility = View.VISIBLE
			binding.dialogImage.setImageBitmap(bitmap)
			binding.close.setOnClickListener {
				binding.photoLayout.visibility = View.GONE
				binding.dialogImage.setImageResource(0)
			}
			binding.save.setOnClickListener {
				showLoader(binding.main, getString(R.string.please_wait), false)
				lifecycleScope.launch {
					withContext(BaseActivity.ioDispatcher) {
						buildShareImage(bitmap, false)
					}
					Toast.makeText(
						App.getInstance().applicationContext,
						"Image saved in Pictures folder",
						Toast.LENGTH_LONG,
					).show()
					binding.dialogImage.setImageResource(0)
					binding.photoLayout.visibility = View.GONE
					hideLoader(binding.main)
				}
			}
			binding.shareImage.setOnClickListener {
				showLoader(binding.main, getString(R.string.please_wait), false)
				lifecycleScope.launch {
					withContext(BaseActivity.ioDispatcher) {
						buildShareImage(bitmap, true)
					}
					binding.dialogImage.setImageResource(0)
					binding.photoLayout.visibility = View.GONE
					AppHelper.showToast("Image saved in Pictures folder")
					hideLoader(binding.main)
				}
			}
		}
	}

	/**
	 * Enters fullscreen. It saves the frame's current layout params for exitFullscreen, hides the
	 * system bars, stretches the media frame to MATCH_PARENT, and locks the orientation: 0 is
	 * landscape, 1 is reverse landscape, and any other value leaves it. Callers check that
	 * pendingResume is false first, so the saved params are the portrait ones. pendingResume is
	 * then set true as the fullscreen marker.
	 */
	private fun setOrientation(orientation: Int) {
		originalLayoutParams = binding.mainMediaFrame.layoutParams
		setupFullscreen()

		val displayMetrics = DisplayMetrics()
		windowManager.defaultDisplay.getMetrics(displayMetrics)
		binding.mainMediaFrame.layoutParams = RelativeLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT,
		)

		try {
			if (orientation == 0) {
				requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
			} else if (orientation == 1) {
				requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
			}
		} catch (e: Exception) {
			DebugLogHelper.recordException(e)
		}
		fullScreenButton?.setImageResource(R.drawable.ic_fullscreen_exit_black_24dp)
		playerHelper?.pendingResume = true
		titleView?.visibility = View.VISIBLE
		titleView?.text = episode?.videoTitle
	}

	/**
	 * Opens the store page for the package id passed as message and cancels the alert dialog. It
	 * then finishes unless close is false.
	 */
	private fun showMessageAndClose(
		message: String,
		close: Boolean = true,
	) {
		AppHelper.openPlayStore(this, message)
		alertDialog?.cancel()
		if (close) finish()
	}

	/**
	 * Item 0 posts to the wall; item 1 shares the link as text.
	 */
	private fun showShareOptions() {
		DebugLogHelper.logMessage("showVideoShareOptions")
		val builder =
			if (App.getInstance().isDebugMode()) {
				BottomSheet.Builder(this, R.style.BottomSheet)
			} else {
				BottomSheet.Builder(this)
			}

		builder.addItem(0, R.string.share_on_wall)
		builder.addItem(1, R.string.share_with_other_apps)
		builder.setOnItemClickListener { _, _, itemId, _ ->
			when (itemId) {
				0 -> shareOnWall()
				1 -> shareLink()
			}
		}.create().show()
	}

	/**
	 * Lists the known heights in ascending order, or a loading row when none are known yet.
	 * onTracksChanged reopens the sheet when tracks arrive while it is showing. The tapped id is
	 * the height. 360, 480, 720 and 1080 are also saved as the preferred height; other values
	 * change only this session.
	 */
	private fun openQualitySheet() {
		DebugLogHelper.logMessage("openQualityBottomSheet")
		bottomSheet?.cancel()
		val builder =
			if (App.getInstance().isDebugMode()) {
				BottomSheet.Builder(this, R.style.BottomSheet)
			} else {
				BottomSheet.Builder(this)
			}
		builder.setTitle("Select Quality For Current Selected Server")
		if (!qualityMap.isEmpty()) {
			for (entry in qualityMap.toSortedMap()) {
				builder.addItem(entry.key, entry.key.toString() + "p")
			}
		} else {
			builder.setView(R.layout.layout_loading_item)
		}
		bottomSheet =
			builder.setOnItemClickListener { _, _, _, id ->
				// The item id is the quality height in pixels
				val selectedQuality = id.toInt()
				when (selectedQuality) {
					360 -> App.getInstance().prefs.setPreferredHeight(360)
					480 -> App.getInstance().prefs.setPreferredHeight(480)
					720 -> App.getInstance().prefs.setPreferredHeight(720)
					1080 -> App.getInstance().prefs.setPreferredHeight(1080)
				}
				onVideoQualityChanged(selectedQuality)
			}.create()
		bottomSheet?.show()
	}

	/**
	 * Shows the loading overlay.
	 * */
	private fun showLoadingOverlay() {
		binding.volumeLayout.alpha = 1f
		binding.volumeLayout.visibility = View.VISIBLE
	}

	/**
	 * false switches the button to delete, which is used while a downloaded file plays; true
	 * restores the download button.
	 */
	private fun updateDownloadButton(removeDownload: Boolean) {
		if (removeDownload) {
			binding.download.setImageResource(R.drawable.ic_cloud_download_black_24dp)
			binding.downloadText.text = getString(R.string.download)
		} else {
			binding.download.setImageResource(R.drawable.ic_delete_black_24dp)
			binding.downloadText.text = getString(R.string.delete)
		}
	}

    /**
     * Queues the file with the app's fetch client, one download per video id: an existing row
     * stops here. Link headers are copied onto the request, which gets high priority and any
     * network type. Once the download is queued, its fetch id is stored in the model, the row is
     * inserted, and a start notice is shown on the main thread. Errors only show a toast.
     */
    private fun startDownloading(link: LinkModel, downloader: DownloaderModel, dir: String) {
        val activity = this@VideoPlayerActivity
        this@VideoPlayerActivity.lifecycleScope.launch {
            val downloaderDao = App.database.downloaderDao
            val existingItem = downloaderDao.getById(episode!!.videoId)
            if (existingItem != null) {
                return@launch
            }

            val fetch = App.getInstance().fetchClient
            val request = Request(downloader.url!!, "${dir}/${downloader.fileName}").apply {
                if (!link.linkHeaders.isNullOrEmpty()) {
                    link.linkHeaders!!.forEach { (key, value) ->
                        addHeader(key, value)
                    }
                }
                priority = Priority.HIGH
                networkType = NetworkType.ALL
            }

            fetch.enqueue(request, {
                Timber.d("download started! ${it.id}")
                downloader.downloadId = it.id
                GlobalScope.launch {
                    App.database.downloaderDao.insert(downloader)
                    withContext(BaseActivity.mainDispatcher) {
                        DownloadStartNotifier(activity).notifyStarted()
                    }
                }
            }, { error ->
                showToast(
                    activity,
                    "startDownload: error: $error"
                )
                Timber.d("Download error: $error")
            })
        }

    }

    /**
     * With isDebugMode true the screen uses the dark palette; the same flag picks the bottom sheet
     * style in this file. Otherwise only the background and the status bar colour change.
     */
    private fun applyThemeColors() {
        if (App.getInstance().isDebugMode()) {
            binding.main.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorThemeBlack
                )
            )
            binding.openDescr.setColorFilter(ContextCompat.getColor(this, R.color.white))
            binding.videoTitle.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.episode.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.releaseDate.setTextColor(ContextCompat.getColor(this, R.color.gray))
            binding.viewers.setTextColor(ContextCompat.getColor(this, R.color.gray))
            binding.upNextTV.setTextColor(ContextCompat.getColor(this, R.color.gray))
            binding.description.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.channelName.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.likeCounter.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.shareText.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.downloadText.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.commentsTitle.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.focus.setBackgroundColor(ContextCompat.getColor(this, R.color.colorText))
        } else {
            binding.main.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (App.getInstance().isDebugMode()) {
                window.statusBarColor = resources.getColor(R.color.colorThemeBlack)
            } else {
                window.statusBarColor = resources.getColor(R.color.colorThemeDarkRed)
            }
        }
    }

    /**
     * Sub/dub picker. Picking the type already playing does nothing. Otherwise the position is
     * saved when the player is ready, the new type becomes the stored preference, and a new play
     * process starts for it.
     */
    private fun openVideoMenuBottomSheet() {
        DebugLogHelper.logMessage("openVideoMenuBottomSheet")
        val builder = if (App.getInstance().isDebugMode()) {
            BottomSheet.Builder(this, R.style.BottomSheet)
        } else {
            BottomSheet.Builder(this)
        }

        builder.addItem(0, R.string.sub_menu)
        builder.addItem(1, R.string.dub_menu)
        val activity = this
        builder.setOnItemClickListener { _, _, position, _ ->
            DebugLogHelper.logMessage("language typ button pressed")
            when (position) {
                0 -> {
                    if (activity.audioType != "sub") {
                        if (activity.playerHelper != null) {
                            if (activity.playerHelper!!.isPlaybackReady()) saveWatchProgress()
                        }
                        activity.audioType = "sub"
                        App.getInstance().prefs.isPreferDub = false
                        Timber.d("startVideoPlayProcess#onSubSelected")
                        activity.startVideoPlayProcess()
                    }
                }

                1 -> {
                    if (activity.audioType != "dub") {
                        if (activity.playerHelper != null) {
                            if (activity.playerHelper!!.isPlaybackReady())
                                saveWatchProgress()
                        }
                        Timber.d("startVideoPlayProcess#onDubSelected")
                        activity.audioType = "dub"
                        App.getInstance().prefs.isPreferDub = true
                        activity.startVideoPlayProcess()
                    }
                }

            }
        }.create().show()
    }

    /**
     * Starts parsing links for the current request; results arrive in onLinkWithDetail.
     */
    private fun startExtractLink2() {
        Timber.d("nextLinkDebug startExtractLink() called")
        currentLinkHolder?.startProcess()
    }

    /**
     * Clears everything tied to the previous episode's links and details before another one is
     * loaded. episodeMissing is cleared so startVideoPlayProcess does not stop early.
     */
    private fun resetPlayback() {
        commentJob?.cancel()
        episodeMissing = false
        linkList.clear()
        currentLinkHolder?.cancel()
        currentLinkHolder = null
        serverListFragment.reset()
    }

    /**
     * Highlights the subscribe and server buttons in turn; this is shown on the first video detail
     * load ever.
     */
    private fun showTutorial() {
        TapTargetSequence(this).targets(
            TapTarget.forView(
                findViewById<View>(R.id.sub),
                getString(R.string.subscribe),
                getString(R.string.subscribe_intro)
            )
                .outerCircleColor(R.color.colorLightGray).targetCircleColor(R.color.colorOrange).textColor(R.color.colorDivider2)
                .drawShadow(true).dimColor(R.color.colorThemeBlack),
            TapTarget.forView(
                findViewById<View>(R.id.serversLayout),
                "Video Server Link",
                "This will show current playing video server source. You can change video server source by clicking here."
            )
                .outerCircleColor(R.color.colorLightGray).targetCircleColor(R.color.colorOrange).textColor(R.color.colorDivider2)
                .drawShadow(true).dimColor(R.color.colorThemeBlack)
        ).listener(EmptyTargetCallback()).start()
    }

    /**
     * Leaves fullscreen unless isLocked is set. The orientation returns to portrait, and the frame
     * layout params saved by setOrientation are restored when present. pendingResume is cleared,
     * which the rest of the file reads as "not fullscreen".
     */
    private fun exitFullscreen() {
        if (!::binding.isInitialized) return
        if (isLocked) return // Prevent exiting fullscreen if locked
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (x: Exception) {
            DebugLogHelper.logException(x)
        }
        enterImmersiveMode()
        originalLayoutParams?.let {
            binding.mainMediaFrame.layoutParams = it
        }
        fullScreenButton?.setImageResource(R.drawable.ic_fullscreen_black_24dp)
        playerHelper?.pendingResume = false
        setTitleText()
    }

    /**
     * Switches both play icons to "play"; nothing happens without a player.
     */
    private fun pausePlayback() {
        if (playerHelper?.player != null) {
            playerHelper?.pausePlayer()
            playBack?.setImageDrawable(
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.ic_play_arrow_black_24dp
                )
            );
            smallPlay?.setImageDrawable(
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.ic_play_arrow_black_24dp
                )
            )
        }
    }

    /**
     * Chooses between a downloaded file and streaming. With a local file and skipOffline false,
     * the download row is checked. A completed or unknown download plays the file after the
     * storage permission, while an unfinished one only resumes the player. With no row at all, the
     * file is played too. skipOffline true, or no file, streams through startVideoPlayProcess2.
     */
    private fun startVideoPlay(skipOffline: Boolean) {
        currentVideoUrl = getLocalFilePath()
        if (currentVideoUrl.isNullOrBlank().not() && !skipOffline) {
            lifecycleScope.launch {
                val downloader =
                    App.database.downloaderDao.getById(episode?.videoId ?: 0)
                if (downloader != null) {
                    val path = currentVideoUrl!!
                    App.getInstance().fetchClient
                        .getDownload(downloader.downloadId) { download: Download? ->
                            if (download != null) {
                                if (download.status == Status.COMPLETED) {
                                    AppHelper.showToast(
                                        getString(
                                            R.string.playing_offline
                                        )
                                    )
                                    showDownloadMessage(path)
                                } else {
                                    resetPlayerState()
                                }
                            } else {
                                AppHelper.showToast(
                                    getString(
                                        R.string.playing_offline
                                    )
                                )
                                Timber.d("playLink#offlineVideoLink: $path")
                                showDownloadMessage(path)
                            }
                        }
                } else {
                    AppHelper.showToast(
                        getString(
                            R.string.playing_offline
                        )
                    )
                    Timber.d("playLink#offlineVideoLink: $currentVideoUrl")
                    showDownloadMessage(currentVideoUrl!!)
                }
            }
        } else {
            startVideoPlayProcess2()
        }
    }

  /**
   * Install prompt for the other app. With isWidgetAccess true, as on the sharing path, the
   * installer button is hidden, the message is replaced with one about sharing, and dismissing
   * keeps the player open. With false, dismissing finishes the activity.
   */
  private fun showSecondAppInstallDialog(isWidgetAccess: Boolean) {
    val builder = AlertDialog.Builder(this)
    val inflater = this.layoutInflater
    val dialogView = inflater.inflate(R.layout.second_app_install_dialog, null)
    val socialApp: Button = dialogView.findViewById<Button>(R.id.social_app)!!
    val installerApp: Button = dialogView.findViewById<Button>(R.id.installer_app)!!

    socialApp.setOnClickListener {
      showMessageAndClose("com.animefanz.app", false)
    }
    installerApp.setOnClickListener {
      openInstallerApp(this, it)
    }
    builder.setView(dialogView)
    alertDialog = builder.create()
    runCatching {
      alertDialog?.show()
    }
    alertDialog?.setOnDismissListener {
      onDialogDismissed(isWidgetAccess, this, it)
    }
    if (isWidgetAccess) {
      installerApp.visibility = View.GONE
      dialogView.findViewById<TextView>(R.id.message)
        ?.setText("To Share content on wall you need to install Vistaplay Social App")
    }
  }

  /**
   * Enters PiP with the player's current width-to-height ratio, for example 1080 by 608. Any
   * exception while building or entering shows a not-supported message; below API 26 nothing
   * happens.
   */
  private fun enterPictureInPictureMode2() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val width = binding.player.width
      val height = binding.player.height
      val aspectRatio = Rational(width, height)
      try {
        pipParamsBuilder = PictureInPictureParams.Builder()
        pipParamsBuilder!!.setAspectRatio(aspectRatio).build()
        enterPictureInPictureMode(pipParamsBuilder!!.build())
      } catch (e: Exception) {
        AppHelper.showMessage(getString(R.string.not_supported))
      }
    }
  }

  /**
   * Starts one link in the player. playingType goes into errorType: 1 for streamed links, 2 for a
   * local file. The progress view shows, and the play and next buttons hide until playback starts.
   * Playback resumes from the prefs position only when the saved video is this episode, otherwise
   * from 0. Users who can add episodes see the raw link. If the server list is open and not
   * casting, the new player is paused at once.
   */
  private fun playLink2(
    videoLink: LinkModel,
    playingType: Int,
    isPlay: Boolean
  ) {
    binding.serverLinkTitle.setText(videoLink.title)
    Timber.d(
      "playLink() called with: videoLink = [" + videoLink + ".link], playingType = [" + playingType + "]"
    )
    playerHelper?.errorType = playingType
    if (isPlay) {
      resumePlayer()
    }
    cancelPendingHide()
    binding.errorMessage.visibility = View.GONE
    binding.player.setControllerAutoShow(true)
    // Marks the next onPlaying as the first start of this link.
    isCompleted = true
    binding.player.findViewById<ImageView>(R.id.playImage)?.visibility = View.INVISIBLE
    binding.player.findViewById<View>(R.id.forward)?.visibility = View.INVISIBLE
    Timber.d("progressDebug playLink visible")
    binding.progress.visibility = View.VISIBLE
    val playbackPosition =
      if (App.getInstance().prefs.lastVideo == episode!!.videoId) {
        App.getInstance().prefs.videoPos.toInt()
      } else {
        0
      }
    var imageUrl = episode!!.videoImage
    if (TextUtils.isEmpty(imageUrl)) {
      anime?.apply {
        imageUrl = image
      }
    }
    val user = App.getInstance().user
    if (user?.canAddEpisode() == true) {
      binding.playingLayout.visibility = View.VISIBLE
      binding.playingLink.setText(videoLink.link)
      binding.playingLinkTitle.setText(videoLink.title)
    }
    playerHelper?.initPlayer(
      VideoPlayerHelper.VideoModel(
        episode!!.videoId,
        episode!!.videoTitle,
        episode!!.animeTitle,
        imageUrl
      ),
      videoLink,
      retryCount,
      playbackPosition.toLong(),
      { showPlayerControls(this@VideoPlayerActivity, it) },
      object : VideoPlayerHelper.PlayerListener {

        // New track list from the player. An open quality sheet is rebuilt to show it, unless
        // contentType is 4.
        override fun onTracksChanged(qualities: MutableMap<Int, Pair<Int, Int>>) {
          qualityMap = qualities
          if (bottomSheet?.isShowing == true) {
            if (playerHelper?.contentType != 4) reloadPlayer()
          }
        }

        override fun onBuffering() {
          onPlayerBuffering()
          // The refresh-link button appears five seconds after buffering begins, as the link hint
          // dialog describes.
          next_button?.postDelayed({
            next_button?.visibility = View.VISIBLE
          }, 5000)
        }

        override fun onReady() {
          Timber.d("progressDebug onPlayerMediaReady gone")
          binding.progress.visibility = View.GONE
        }

        override fun onPlaying() {
          Timber.d("onPlayerMediaStartPlaying() called")
          hideLoader()
          onPlayerMediaStartPlaying()
        }

        // On pause an ad may be shown. The link hint appears when the selected server link cannot
        // be cast.
        override fun onPaused() {
          if (AdController.isAdAllowed()) {
            AdController.showAdWithFallback(WeakReference(this@VideoPlayerActivity))
          }
          val m = serverListFragment.getSelectedLink()
          if (m != null && !m.linkModel.castSupported) showLinkDialog()
        }

        override fun onError(message: String?) {
          Timber.d("onPlayerError: $message")
          onPlayerMediaError()
        }

        override fun onIdle() {
        }

        // End of media goes to finishPlayback, which may start the next episode.
        override fun onEnded() {
          finishPlayback()
        }
      }
    )
    if (playerHelper?.isCasting() == false && serverListFragment.isVisible) pausePlayback()
  }

  /**
   * Central restart point for the current episode and audio type. It tears down the previous
   * links, player, comments and tracks, parses the intro and outro ranges, and builds a new
   * LinkParseHelper whose results flow into the server list. It stops early while episodeMissing
   * is set and finishes when there is no episode. A coroutine then runs three steps in order: the
   * anime model, the episode views, then startVideoPlay(false).
   */
  private fun startVideoPlayProcess() {
    linkList.clear()
    currentLinkHolder?.cancel()
    commentJob?.let { it.cancel() }
    playerHelper?.release()
    serverListFragment.reset()
    commentListFragment.resetList()
    qualityMap.clear()
    binding.serverLinkTitle.setText("Server Link")
    isAutoPlay = false
    isBuffering = false
    // Intro and outro are stored as "start,end"; anything else leaves the range unset
    qualityRange = runCatching {
      episode?.videoIntro?.split(",")?.mapNotNull { it.toIntOrNull() }
        ?.takeIf { it.size == 2 }?.let { it.first() to it[1] }
    }.getOrNull()

    // Same rules as the intro: "1300,-1" gives the pair 1300 and -1, while "1300" alone or
    // "1300,x" leaves the range null, because fewer than two numbers remain.
    outroRange = runCatching {
      episode?.videoOutro?.split(",")?.mapNotNull { it.toIntOrNull() }
        ?.takeIf { it.size == 2 }?.let { it.first() to it[1] }
    }.getOrNull()

    setRefreshVisible(true)
    if (episodeMissing) return
    if (episode == null) {
      finish()
      return
    }
    // The same sub fallback as in setupViews, repeated here because the episode can change after
    // setup.
    if ("dub" == audioType && episode!!.videoDub != 1) audioType = "sub"
    val request =
      LinkHelper.LinkRequest(episode!!, audioType, retryCount)
    // The parser holds the request for this episode and audio type. Its listener goes through
    // onLinkWithDetail, which drops results that no longer match.
    currentLinkHolder = LinkParseHelper(this, request, null)
    currentLinkHolder!!.listener = LinkListener { links ->
      onLinkWithDetail(this@VideoPlayerActivity, links)
    }
    isActive = false
    DebugLogHelper.logMessage("VideoPlayerActivity#startVideoPlayProcess: ${episode?.videoId}, $audioType")
    next_button?.visibility = View.GONE
    hideLoader(binding.main)
    Timber.d("progressDebug startVideoPlayerProcess visible")
    if (!this::binding.isInitialized) {
      showToast("Something wrong please try again!")
      finish()
    }
    binding.progress.visibility = View.VISIBLE
    hideLoader()
    if (playerHelper == null) playerHelper = VideoPlayerHelper(
      this,
      lifecycle,
      binding.player
    )
    // Streamed playback is assumed until a local file is chosen.
    playerHelper?.errorType = 1
    if ("dub" == audioType) {
      binding.languageButton.setText(getString(R.string.dub_menu))
    } else {
      binding.languageButton.setText(getString(R.string.sub_menu))
    }
    // The episode setup stays on the lifecycle scope's default dispatcher and is cancelled with the
    // activity lifecycle.
    lifecycleScope.launch {
      setAnimeModel()
      setEpisodeDetails()
      startVideoPlay(false)
    }
  }

    private fun resumePlayer() {
        if (playerHelper?.player != null) {
            playerHelper?.playPlayer()
            playBack?.setImageDrawable(
                AppCompatResources.getDrawable(
                    this@VideoPlayerActivity,
                    R.drawable.ic_pause_black_24dp
                )
            )
            smallPlay?.setImageDrawable(
                AppCompatResources.getDrawable(
                    this@VideoPlayerActivity,
                    R.drawable.ic_pause_black_24dp
                )
            )
        }
    }


    /**
     * Writes the current episode id and position to prefs, which playLink2 reads to resume the
     * same episode. A position of 0, or no episode, writes nothing.
     */
    private fun saveWatchProgress() {
        val pos = playerHelper?.player?.currentPosition ?: 0L
        if (pos > 0L && episode != null) {
            App.getInstance().prefs.lastVideo = episode!!.videoId
            App.getInstance().prefs.videoPos = playerHelper!!.player!!.currentPosition
        }
    }


    /**
     * Download flow. A separate ServerListFragment and LinkParseHelper (download flag true)
     * collect links, so the list used for playback is not touched. The list starts with the
     * parser's snapshot and fills as results for the current video and audio type arrive. A picked
     * link goes to onDownloadLinkGenerated, and dismissing the list cancels the parser. Without a
     * user nothing happens.
     */
    private fun generateDownloadLink() {
        DebugLogHelper.logMessage("generateDownloadLink")
        pausePlayback()
        Timber.d("generateDownloadLink() called")
        if (user == null) return

        run {
            if (AdController.isAdAllowed()) {
                AdController.showInterstitial(WeakReference(this@VideoPlayerActivity))
            }
        }

        lifecycleScope.launch {
            val links = ServerListFragment(true)

            links.linkFilter = { onDownloadLinkGenerated(it.linkModel); true }

            val request = LinkHelper.LinkRequest(
                this@VideoPlayerActivity.episode!!, this@VideoPlayerActivity.audioType,
                this@VideoPlayerActivity.retryCount, true
            )

            LinkParseHelper(this@VideoPlayerActivity, request).apply {
                listener = LinkListener { linkWithDetail: LinkWithDetail ->
                    lifecycleScope.launch {
                        val episodeId = this@VideoPlayerActivity.episode?.videoId
                        val videoId = linkWithDetail.videoId
                        if (episodeId != null && episodeId == videoId && this@VideoPlayerActivity.audioType == linkWithDetail.type) {
                            links.setCompleted(linkWithDetail.linkModel == null)
                            links.setLinks(linkWithDetail.videoId, linkWithDetail.type, CopyOnWriteArrayList(linkWithDetail.parseLinks))
                        }
                    }
                }

                val currentResults = snapshotLinks()
                links.setLinks(this.request.videoId, this.request.videoType, CopyOnWriteArrayList(currentResults))
                links.onDismissCallback = { cancel() }
                startProcess()
            }

            try {
                links.show(this@VideoPlayerActivity.supportFragmentManager, "download_server")
            } catch (t: Throwable) {
            }
        }
    }

    /**
     * Asks for storage write access before the file at the given path plays;
     * onStoragePermissionResult handles the answer.
     */
    private fun requestStoragePermission(finalOfflineVideoLink: String) {
        RuntimePermission.askPermission(this@VideoPlayerActivity).request("android.permission.WRITE_EXTERNAL_STORAGE")
            .ask { permissionResult: PermissionResult ->
                onStoragePermissionResult(this@VideoPlayerActivity, finalOfflineVideoLink, permissionResult)
            }
    }

    /**
     * Needs both the episode and the anime. The cached link is cleared, and a cover is chosen: the
     * anime image for movies (seasonType 2), otherwise the episode image. AppHelper.shareVideoLink
     * then creates the link, and its result goes through notifyVideoLinkResult.
     */
    private suspend fun generateVideoShareLink(callback: Branch.BranchLinkCreateListener?) {
        if (episode == null || anime == null) return
        videoType = null
        var cover = ""
        val dbEpisode = App.database.episodeDao.getEpisode(episode!!.videoId)
        if (dbEpisode != null && dbEpisode.seasonType == 2) {
            if (anime != null && !TextUtils.isEmpty(anime!!.image)) cover = anime!!.image
        } else {
            cover = episode!!.videoImage
        }

        AppHelper.shareVideoLink(this@VideoPlayerActivity, episode!!.videoId, episode!!.videoTitle, episode?.videoDescription, cover) { videoId, episodeModel ->
            notifyVideoLinkResult(callback, videoId, episodeModel)
        }
    }

    /**
     * Toggles the subscription: it sends 0 when isLoaded shows a subscription, otherwise 1. On
     * success, the stored subscription ids are replaced with the returned list, the anime row is
     * reloaded, and the button is updated on the main thread. A failure shows the server's message
     * or a default one.
     */
    private fun subscribeApiCall() {
        val subscribe = if (isLoaded) 0 else 1
        showLoader(
            binding.main,
            getString(R.string.wait)
        )
        val user = App.getInstance().prefs.user
        val anime = anime
        if (user != null && anime != null)
            GlobalScope.launch(BaseActivity.ioDispatcher) {
                val res = safeApi { AppApi.getInstance().subscribeAnime(anime.animeId, subscribe) }
                if (res.isSuccess && res.data != null) {
                    AppDatabase.getInstance().cacheDao.deleteAndAddAllSubscriptionIds(res.data!!)
                    this@VideoPlayerActivity.anime = App.database.cacheDao.getAnimeByMalId(anime.animeId)
                    onMainThread {
                        updateSubscribeButton()
                    }
                } else {
                    showToast(res.msg ?: "Error subscribing anime please try again later!", Toast.LENGTH_LONG)
                }
                hideLoader(binding.main)
            }
        else {
            AppHelper.showMessage(R.string.try_again_later)
        }
    }

    /**
     * Hands the result to the caller first. On success it then caches the link and sends any
     * non-empty link to the server.
     */
    private fun notifyVideoLinkResult(
        callback: Branch.BranchLinkCreateListener?,
        type: String?,
        error: BranchError?
    ) {
        callback?.onLinkCreate(type, error)
        if (error == null) {
            videoType = type
            if (!type.isNullOrEmpty()) {
                videoShareLinkApi(type)
            }
        }
    }

    /**
     * Streaming start. The download button is reset. Queued links play first; otherwise link
     * parsing starts and the server list is asked for a playable link. Offline, the controller is
     * hidden and a reload button restarts the whole play process.
     */
    private fun startVideoPlayProcess2() {
        Timber.d("startVideoPlayProcess-videoLink: $linkList")
        updateDownloadButton(true)
        if (AppHelper.isNetworkAvailable()) {
            if (linkList.isNotEmpty()) {
                Timber.d("playLink#videoLinkNoEmpty normal play")
                playLink2(linkList.removeAt(0), 1, true)
            } else {
                startExtractLink2()
                getNextNPlayLink()
            }
        } else {
            // offline
            binding.player.hideController()
            binding.player.controllerAutoShow = false
            binding.reload.visibility = View.VISIBLE
            binding.reload.setOnClickListener {
                binding.reload.visibility = View.GONE
                Timber.d("startVideoPlayProcess#reload")
                startVideoPlayProcess()
            }
            binding.errorMessage.setText(R.string.turn_on_internet)
            binding.errorMessage.visibility = View.VISIBLE
            Timber.d("progressDebug playIVdeoOnlineLInk gone")
            binding.progress.visibility = View.GONE
            binding.errorMessage.visibility = View.VISIBLE
            binding.playingLayout.visibility = View.GONE
        }
    }

    private fun togglePlayPause() {
        playerHelper?.player?.let {
            // A player set to play is paused and any other state is resumed; nothing happens while
            // there is no player.
            if (playerHelper?.isPlayWhenReady() == true) {
                pausePlayback()
            } else {
                resumePlayer()
            }
        }

    }

    /**
     * Reads the screen size once. halfWidth is 50% and halfHeight 80% of it, so 1080 by 2340 gives
     * 540 and 1872. handleTouch receives these values and only logs them.
     */
    private fun setupTouchListener() {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        val halfWidth = width * 50 / 100
        val halfHeight = height * 80 / 100

        binding.player.setOnTouchListener { v, event ->
            handleTouch(event, width, halfWidth, height, halfHeight)
        }
    }
    
    /**
     * Shows the unmuted icon in white on both the overlay and the controller button.
     */
    private fun updateMuteIcon() {
        binding.volumeIcon.setColorFilter(
            ContextCompat.getColor(this, R.color.white),
            PorterDuff.Mode.SRC_IN
        )
        binding.volumeIcon.setImageResource(R.drawable.ic_volume_up_black_24dp)
        (binding.player.findViewById<View>(R.id.mute) as ImageView).setImageResource(R.drawable.ic_volume_up_black_24dp)
        (binding.player.findViewById<View>(R.id.mute) as ImageView).setColorFilter(
            ContextCompat.getColor(this, R.color.white),
            PorterDuff.Mode.SRC_IN
        )
    }


    /**
     * Vertical drags change the volume. Touch down records the Y position. Each move more than 20
     * px away from it changes the volume by 0.1 and moves the reference point. Dragging down 25 px
     * from 0.5 gives 0.4 and progress 40; dragging up gives 0.6. Lifting the finger fades the
     * overlay after 400 ms. Returning false lets the player view handle the touch as well.
     */
    private fun handleTouch(event: MotionEvent, xT: Int, xHalf: Int, yT: Int, yHalf: Int): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            playbackSpeed = event.y
        } else if (event.action == MotionEvent.ACTION_UP) {
            Handler().postDelayed({ fadeOutOverlay(this) }, 400)
        }
        Timber.v("gestureDetector: xT => ${xT}xHalf => $xHalf yT => ${yT}yHalf => $yHalf")
        if (event.action == MotionEvent.ACTION_MOVE) {
            if (playerHelper?.player != null) {
                if (playbackSpeed < event.y - 20) {
                    playbackSpeed = event.y
                    showLoadingOverlay()

                    var newVolume = playerHelper!!.getVolume() - 0.1f
                    // Reaching 0 or below shows the muted icon before the new value is applied.
                    if (newVolume <= 0) {
                        setMuteIcon()
                    }

                    playerHelper?.setVolume(newVolume)
                    binding.volume.progress = Math.round(newVolume * 100)
                } else if (playbackSpeed > event.y + 20) {
                    playbackSpeed = event.y
                    showLoadingOverlay()

                    var newVolume = playerHelper!!.getVolume() + 0.1f
                    playerHelper?.setVolume(newVolume)
                    binding.volume.progress = Math.round(newVolume * 100)
                }
                refreshMuteIcon()
            }

        }


        return false
    }

    /**
     * Titles longer than 35 characters are cut to 35 plus "...", so a 40-character title shows as
     * 38. The title view is hidden, because setOrientation shows it only in fullscreen, and the
     * page scrolls back to the top.
     */
    private fun setTitleText() {
        var title: String?
        title = episode?.videoTitle
        if (title != null && title.length != 0) {
            if (title.length > 35) {
                title = "${title.substring(0, 35)}..."
            }
        }
        titleView?.visibility = View.GONE
        titleView?.text = title

        binding.scrollView.fullScroll(View.FOCUS_UP)
        binding.scrollView.smoothScrollTo(0, 0)
    }

    private fun refreshMuteIcon() {
        val helper = playerHelper
        if (helper != null) {
            if (helper.isVolumeZero()) {
                setMuteIcon()
            } else {
                updateMuteIcon()
            }
        }
    }




    /**
     * Removes the scheduled view-count call and clears both references, so a later start schedules
     * a fresh one.
     */
    private fun cancelPendingHide() {
        if (handler != null && hideControlsRunnable != null) {
            handler!!.removeCallbacks(hideControlsRunnable!!)
            handler = null
            hideControlsRunnable =null
        }
    }

    /**
     * Fades the volume overlay to alpha 0 over 200 ms and then hides it; showLoadingOverlay
     * restores alpha 1 on the next drag.
     */
    private fun fadeOutOverlay(activity: VideoPlayerActivity) {
        // Animate the fading out of the overlay
        activity.binding.volumeLayout.animate()
            .setDuration(200)
            .alpha(0f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    activity.binding.volumeLayout.visibility = View.GONE
                }
            })
    }

    /**
     * Updates the counter before the server answers. With impression 0 (none), liking adds 1; with
     * 1, unliking subtracts 1; with 2, liking adds 1. For example, 41 with impression 0 shows 42.
     * Other cases leave the text as it is, and the server value replaces it later.
     */
    private fun updateLikeCount(liked: Boolean) {
        if (episode!!.impression == 0) {
            if (liked) {
                binding.likeCounter.text = (episode!!.videoLikeCounter +1).toString()
            }
        } else if (episode!!.impression == 1 && !liked) {
            binding.likeCounter.text = (episode!!.videoLikeCounter - 1).toString()
        } else if (episode!!.impression == 2 && liked) {
            binding.likeCounter.text = (episode!!.videoLikeCounter + 1).toString()
        }
    }

    /**
     * The button text and colours follow subscribedUserId, and isLoaded is kept in step for
     * subscribeApiCall.
     */
    fun updateSubscribeButton() {
        var subscribedUserId = anime?.subscribedUserId ?: 0
        if (subscribedUserId > 0 && anime?.animeId != null) {
            isLoaded = true
            binding.sub.setText(R.string.unsub)
            binding.sub.setBackgroundColor(ContextCompat.getColor(this, R.color.colorDivider))
            binding.sub.setTextColor(ContextCompat.getColor(this, R.color.colorGoogle))
        } else{
            isLoaded = false
            binding.sub.setText(R.string.sub)
            binding.sub.setBackgroundColor(ContextCompat.getColor(this, R.color.colorGoogle))
            binding.sub.setTextColor(ContextCompat.getColor(this, R.color.white))
        }

    }

    /**
     * Posts one view for the current episode, guarded by isActive; a failed call sets isActive
     * back to false so a later start retries. When the player's duration is over 3 s and differs
     * from the stored duration by more than 5 s, the real length is sent to the server and saved
     * locally. For example, 1452000 ms is 1452 s; a stored 1440 differs by 12, so it is updated.
     */
    private fun updateViewers() {
        if (isActive) return
        isActive = true
        lifecycleScope.launch {
            val response = safeApi {
                return@safeApi AppApi.getInstance().onVideoView(episode!!.videoId)
            }
            isActive = response.isSuccess
        }
        if (playerHelper?.player?.duration != null && playerHelper?.player?.duration!! > (1000 * 3) && abs((playerHelper?.player?.duration!! / 1000).toInt() - (episode?.videoDuration ?: 0)) > 5) {
            val time = ((playerHelper?.player?.duration ?: 0L) / 1000).toInt()
            GlobalScope.launch(BaseActivity.ioDispatcher) {
                safeApi {
                    AppApi.getInstance().updateDuration(episode?.videoId ?: 0, time)
                }
                App.database.episodeDao.updateDownloaded(episode?.videoId ?: 0, time)
            }
        }

    }

    private fun onReportClick(view: View) {
        reportVideoError()
        dialog2?.dismiss()
    }

    private fun onCancelClick(view: View) {
        dialog2?.dismiss()
    }

    /**
     * Builds a new report dialog each time and rebinds the radio fields, so onCheckedChanged works
     * on the latest dialog. The window is made full width with a transparent background.
     */
    private fun showReportDialog() {
        DebugLogHelper.logMessage("reportDialog")
        dialog2 = Dialog(this)
        dialog2!!.setContentView(R.layout.layout_video_report_dailog)
        dialog2!!.findViewById<View>(R.id.report_button)
            ?.setOnClickListener { view -> onReportClick(view) }
        dialog2!!.findViewById<View>(R.id.cancel_button)
            ?.setOnClickListener { view -> onCancelClick(view) }
        reportButton = dialog2!!.findViewById(R.id.report_button)
        linkNotWorkingRadio = dialog2!!.findViewById(R.id.slow_link_radio_button)
        linkNotWorkingRadio2 = dialog2!!.findViewById(R.id.link_not_working_radio_button)
        incorrectVideoRadio = dialog2!!.findViewById(R.id.incorrect_video_radio_button)

        linkNotWorkingRadio?.setOnCheckedChangeListener(this)
        linkNotWorkingRadio2?.setOnCheckedChangeListener(this)
        incorrectVideoRadio?.setOnCheckedChangeListener(this)

        dialog2!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = dialog2!!.window!!.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog2!!.window!!.attributes = layoutParams
        try {
            dialog2!!.show()
        } catch (e: Throwable) {
        }
    }

    /**
     * Stores a watched time in seconds for the current episode, with an empty audio type.
     */
    private fun requestSaveWatchedTime(timeInSec: Int) {
        lifecycleScope.launch {
            updateWatchedTimeInDatabase(
                episode!!.animeId,
                episode!!.videoId,
                timeInSec.toLong(), ""//key
            )
        }
    }

    private fun getPlaybackPosition() = App.getInstance().prefs.getPlaybackPosition()


    private fun updatePosition() {
    }


    private fun reloadPlayer() {
        openQualitySheet()
    }


    private fun resetPlayerState() {
        resumePlayer()
    }


    /**
     * Example: episode 7 titled "Part 1: Start?" gives "07 - Part1Start.mp4". Episode numbers from
     * 10 up are not padded.
     */
    private fun buildFileName(): String {
        val epNoPrefix =
            if (episode!!.episodeNumber < 10) "0" + episode?.episodeNumber else episode?.episodeNumber
        val extension = ".mp4"
        val epTitle = stripSpecialChars(episode?.videoTitle ?: "")
        return "$epNoPrefix - $epTitle$extension"
    }

    /**
     * Builds the folder path under external storage. The path has the anime title without special
     * characters (or "Unknown"), then "Movie" for seasonType 2 or "S" plus a two-digit season such
     * as S03. "-dub" is added for dub. getLocalFilePath looks for downloads with this same path,
     * so the two must agree.
     */
    private fun getDownloadPath(): String {
        val animeNamePrefix = if (anime != null) anime?.title else "Unknown"
        val season = if (this.episode?.seasonType == 2) {
            //for movie
            "Movie"

        } else {
            //for season
            if ((this.episode?.seasonNumber ?: 0) < 10) "S0${this.episode?.seasonNumber}" else "S${this.episode?.seasonNumber}"
        }
        val rootStorage: File = Environment.getExternalStorageDirectory()

        return if (audioType.equals("dub", true)) {
            "$rootStorage/AnimeTubeEpisodes/${animeNamePrefix?.let { stripSpecialChars(it) }}/$season-dub"
        } else
            "$rootStorage/AnimeTubeEpisodes/${animeNamePrefix?.let { stripSpecialChars(it) }}/$season"
    }

    /**
     * Removes spaces, hyphens, question marks, slashes, colons and apostrophes; all other
     * characters stay.
     */
    private fun stripSpecialChars(string: String): String {

        var text = string.replace(" ", "")
            .replace("-", "")
            .replace("?", "")
            .replace("/", "")
            .replace(":", "")
            .replace("'", "")
        return text
    }

    /**
     * Sends the share link to the server; failures are ignored.
     */
    private fun videoShareLinkApi(shareLink: String) {
        lifecycleScope.launch {
            try {
                AppApi.getInstance().updateShareLink(episode!!.videoId, shareLink)
            } catch (e: Throwable) {
            }

        }
    }

    /**
     * Plays a link chosen in the server list; adapterPos becomes the player's errorType.
     */
    internal fun onLinkSelected(
        item: LinkModel,
        adapterPos: Int,
        autoplay: Boolean = true
    ) {

        playLink2(item, adapterPos, autoplay)

    }

    fun resizeSurfaceToVideoAspectRatio(
        expand: Boolean,
        showDirectly: Boolean = false
    ) {

    }

    private fun showDownloadMessage(message: String) {
        requestStoragePermission(message)
    }

    /**
     * Returns the absolute path only when the expected file exists as a regular file.
     */
    private fun getLocalFilePath(): String? {
        val fileName = buildFileName()
        val finalPath = getDownloadPath()
        val localLink = File("$finalPath/$fileName")
        return if (localLink.isFile && localLink.exists()) {
            return localLink.absolutePath
        } else null
    }


    /**
     * Stores the seconds count as a token from ConfigCrypto.encrypt, using the iv and salt of
     * Bdjfldjfkjsoiuer. If encryption throws, the plain number is stored instead.
     */
    internal suspend fun updateWatchedTimeInDatabase(
        animeId: Int,
        videoId: Int,
        secondsPass: Long,
        videoType: String
    ) {
        //send local value to be updated
        val token = try {
            val appConfigProvider = Bdjfldjfkjsoiuer
            ConfigCrypto.encrypt(appConfigProvider.iv, appConfigProvider.salt, secondsPass.toString())
        } catch (e: Exception) {
            Timber.e(e)
            secondsPass.toString()
        }

        Timber.d("updateWatchedTimeInDatabase: videoId: $videoId, sec: $secondsPass")
        // One TimerModel row per call, keyed by anime and video, holding the token and audio type.
        App.database.historyDao.insert(TimerModel(animeId, videoId, token, videoType))
    }


    /**
     * Sends the chosen reason code for this video, with the same error mapping as addComment. Only
     * success shows a toast. The loader is hidden unless the activity is finishing or, from API
     * 17, destroyed.
     */
    private fun reportVideoError() {

        showLoader(binding.main, "Reporting Video...", false)

        lifecycleScope.launch {
            val response: BaseResponse = try {
                AppApi.getInstance().reportVideoError(
                    episode!!.videoId,
                    retryCount2
                )
            } catch (e: Exception) {
                Timber.d(e, "Extensions#safeApi")
                when {
                    e.message?.contains(
                        "java.security.cert.CertPathValidatorException"
                    ) == true -> {
                        if (!App.fetchCer(true)) {
                            BaseResponse::class.java.newInstance().apply {
                                this.errorCode = 503
                                this.msg = "Error connecting to server!"
                            }
                        } else {
                            // Rebuild the API client with the refreshed certificate and retry once
                            AppApi.createService()
                            val retryResult = runCatching {
                                AppApi.getInstance().reportVideoError(
                                    episode!!.videoId,
                                    retryCount2
                                )
                            }
                            if (AppHelper.isNetworkAvailable()) DebugLogHelper.recordException(e)
                            retryResult.getOrNull() ?: BaseResponse::class.java.newInstance().apply {
                                this.errorCode = 503
                                this.msg = "Some thing went wrong please try again later!"
                            }
                        }
                    }

                    e.message?.contains(
                        " was cancelled",
                        true
                    ) == true || e.message?.contains("Coroutine was cancelled", true) == true || e.message?.contains("was cancelled; job",true) == true -> BaseResponse::class.java.newInstance().apply {
                        this.errorCode = 499
                        this.msg = ""
                    }

                    else -> {
                        if (AppHelper.isNetworkAvailable()) DebugLogHelper.recordException(e)
                        BaseResponse::class.java.newInstance().apply {
                            this.errorCode = 503
                            this.msg = "Some thing went wrong please try again later!"
                        }
                    }
                }
            }

            if (response.isSuccess) {
                Toast.makeText(
                    this@VideoPlayerActivity,
                    "Report successfully sent!",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isDestroyed || isFinishing) {
                    return@launch
                }
            } else {
                if (isFinishing) {
                    return@launch
                }
            }

            hideLoader(binding.main)
        }
    }


    /**
     * Picks the next link to try. Queued links play first. Otherwise the server list is told
     * whether casting is on, chooses a link, and answers through handleCallbackLink. isRetry marks
     * a refresh the user asked for, which only changes the toasts and the outcome when no link is
     * left.
     */
    private fun getNextNPlayLink(isRetry: Boolean = false) {
        Timber.d("nextLinkDebug getNextNPlayLink() called")

        if (isRetry) {
            showToast("Please wait generating new link!", Toast.LENGTH_SHORT)
        }

        if (linkList.isNotEmpty()) {
            if (isRetry) {
                showToast("New link generated!", Toast.LENGTH_SHORT)
            }
            playLink2(linkList.removeAt(0), 1, false)
        } else {
            lifecycleScope.launch {
                serverListFragment.castEnabled = playerHelper?.isCasting() == true

                serverListFragment.getNextPlayableLink(isRetry, object : ServerListFragment.LinkCallback {
                    override fun onCallback(link: ServerListFragment.CallbackLink) =
                        handleCallbackLink(this@VideoPlayerActivity, isRetry, link)
                })
            }
        }
    }

    private fun onDubClick(view: View?) {
        openVideoMenuBottomSheet()
    }

    // Draws the app name as a watermark onto a copy of the bitmap, saves it and optionally shares it
    fun buildShareImage(bitmap: Bitmap?, share: Boolean): Uri? {
        try {
            // The copy uses the source bitmap's config, or ARGB_8888 when none is available.
            val config = bitmap?.config ?: Bitmap.Config.ARGB_8888
            if (bitmap?.isRecycled == true) {
                return null
            }
            val bitmapCopy = Bitmap.createBitmap(bitmap!!.width, bitmap.height, config)!!
            val canvas = Canvas(bitmapCopy)
            canvas.drawBitmap(bitmap, 0f, 0f, null)
            val appName = getString(R.string.app_name)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = Color.WHITE
            paint.textSize = 20f
            paint.style = Paint.Style.FILL
            val bounds = Rect()
            paint.getTextBounds(appName, 0, appName.length, bounds)
            // The text sits 20 px from the right edge, at five sixths of the height computed from
            // integer parts. A 720 px image puts the baseline at 360 + 240 = 600.
            canvas.drawText(
                appName,
                (bitmap.width - bounds.width() - 20).toFloat(),
                (bitmap.height / 2 + bitmap.height / 3).toFloat(),
                paint
            )
            // Returns the saved image's Uri even when sharing fails; any other error returns null.
            val uri = AppHelper.saveBitmapToUri(this, bitmapCopy)
            if (share) {
                try {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "image/*"
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    startActivity(Intent.createChooser(intent, getString(R.string.share_image_using)))
                } catch (e: Exception) {
                    DebugLogHelper.recordException(e)
                }
            }
            return uri
        } catch (e: Exception) {
            DebugLogHelper.recordException(e)
            return null
        }
    }

    /**
     * Runs on IO. Looks up the anime for the episode. When it is not cached, a placeholder with
     * the episode's anime title and id is used, so the rest of the screen still has a title.
     */
    private suspend fun setAnimeModel() = withContext(Dispatchers.IO) {
        episode ?: return@withContext
        anime = App.database.cacheDao.getAnimeByMalId(episode!!.animeId)
        if (anime == null) {
            anime = AnimeModel()
            anime?.title = episode?.animeTitle
            anime?.animeId = episode?.animeId ?: 0
        }

    }

    /**
     * Starts the detail fetch as commentJob, so resetPlayback and new play processes cancel it.
     * forceRefresh is passed as isInitial, so the default false makes the loader drop the response
     * if the episode changed in the meantime.
     */
    private fun loadVideo(videoId: Int, forceRefresh: Boolean = false) {
        binding.errorMessage.visibility = View.GONE
        binding.progressEpisode.visibility = View.VISIBLE
        user = App.getInstance().user
        commentJob = lifecycleScope.launch {
            VideoDetailLoader(this@VideoPlayerActivity, videoId, forceRefresh).load()
        }
    }

    /**
     * Fills the episode area from the local episode, then fetches fresh details. When the anime is
     * unknown, the anime list is refreshed, the anime is looked up again, and this method runs
     * again through launchStateSafeUI; the rest of the work waits for that run.
     */
    fun setEpisodeDetails() {
        DebugLogHelper.logMessage("setEpisodeDetails")
        val ep = episode ?: return
        binding.player.findViewById<View>(R.id.quick_backward)
            ?.setOnClickListener(this)
        binding.player.findViewById<View>(R.id.quick_forward)
            ?.setOnClickListener(this)
        if (ep.videoDub == 1) {
            binding.languageButton.visibility = View.VISIBLE //Sub/Dub enabled
        } else {
            binding.languageButton.visibility = View.GONE //Sub/Dub disabled.
        }
        BindingAdapters.setEpisodeText(binding.episode, ep)
        binding.releaseDate.text = ep.videoReleaseDate?.formatDisplayTime()
        if (anime == null) { // If anime details are not found, refresh the anime list and try again
            lifecycleScope.launch(BaseActivity.coroutineExceptionHandler()) {
                AnimeRepository.refreshAnimeListAsync().await()
                anime = episode?.let { App.database.cacheDao.getAnimeByMalId(it.animeId) }
                launchStateSafeUI { setEpisodeDetails() }
            }
            return
        } else { //Anime details found, we can start playing the video.
            updateSubscribeButton()
        }
        BindingAdapters.setViewsCount(binding.viewers, ep.videoViews.toLong())
        binding.likeCounter.text = ep.videoLikeCounter.toString()
        binding.description.text = ep.videoDescription
        binding.videoTitle.text = ep.videoTitle

        binding.languageButton.setOnClickListener(this::onDubClick)

        setTitleText()
        binding.channelName.text = anime!!.title

        var s = anime?.image
        if (s == null) s = ""
        binding.animeProgress.visibility = View.VISIBLE
        AppHelper.loadImageDrawable(binding.animeImage, s, object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                binding.animeProgress.visibility = View.GONE
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                binding.animeProgress.visibility = View.GONE
                return false
            }

        })
        loadVideo(ep.videoId)
    }

    /**
     * Applies fetched details. It returns true only when the response lacks data, which tells
     * VideoDetailLoader to stop. Otherwise the fetched episode replaces the current one, and its
     * counters are merged into the stored row, or it is inserted. Like state and comments are
     * shown, and a missing share link is generated. Exceptions while updating views are swallowed,
     * and the method still returns false.
     */
    private fun handleVideoDetailResponse(response: DataResponse<VideoDetailResponse?>): Boolean {
        val detailResponse: VideoDetailResponse? = response.data
        val newEpisode = detailResponse?.video
        return if (detailResponse == null || newEpisode == null) {
            binding.content.visibility = View.GONE
            binding.errorMessage.visibility = View.VISIBLE
            true
        } else {
            try {
                response.data?.video?.videoDescription?.let {
                    binding.description.text = it
                }
                episode = newEpisode
                Timber.d("handleVideoDetailResponse")
                BindingAdapters.setViewsCount(binding.viewers, newEpisode.videoViews.toLong())
                BindingAdapters.setEpisodeText(binding.episode, newEpisode)
                binding.releaseDate.text = newEpisode.videoReleaseDate?.formatDisplayTime()
                // Store the fresh episode details locally.
                lifecycleScope.launch(BaseActivity.ioDispatcher) {
                    val freshEpisode = detailResponse.video ?: return@launch
                    val savedEpisode = App.database.episodeDao.getEpisode(freshEpisode.videoId)
                    if (savedEpisode != null) {
                        savedEpisode.videoViews = freshEpisode.videoViews
                        savedEpisode.lastCommentTime = freshEpisode.lastCommentTime
                        savedEpisode.totalComments = freshEpisode.totalComments
                        savedEpisode.videoLikeCounter = freshEpisode.videoLikeCounter
                        // Poster fallback: the thumb first, then the thumbnail, otherwise an empty
                        // string.
                        if (savedEpisode.videoPoster.isNullOrEmpty()) savedEpisode.videoPoster =
                            (savedEpisode.videoThumb
                                ?: "")
                        if (savedEpisode.videoPoster.isNullOrEmpty()) savedEpisode.videoPoster = (savedEpisode.thumbnail
                            ?: "")
                        App.database.episodeDao.insert(savedEpisode)
                    } else {
                        if (freshEpisode.videoPoster.isNullOrEmpty()) freshEpisode.videoPoster =
                            (freshEpisode.videoThumb
                                ?: "")
                        if (freshEpisode.videoPoster.isNullOrEmpty()) freshEpisode.videoPoster = (freshEpisode.thumbnail
                            ?: "")
                        App.database.episodeDao.insert(freshEpisode)
                    }
                }
                // Impression 1 colours the like icon and 2 resets it; 0 leaves it as it is.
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
                    // With no last comment, an input prompt is shown instead, with the user's name
                    // (or "You") and image.
                    binding.lastCommentInputLayout.visibility = View.VISIBLE
                    binding.commentContent.visibility = View.GONE
                    binding.lastCommentUsername.text = user?.name ?: "You"
                    Glide.with(this)
                        .load(user?.image)
                        .placeholder(R.drawable.comment_placeholder)
                        .error(R.drawable.comment_placeholder)
                        .into(binding.commentUserImage)
                }
                if (newEpisode.videoShareLink.isNullOrEmpty()) {
                    lifecycleScope.launch {
                        generateVideoShareLink(null)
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

    /**
     * Hides the keyboard and the comment box; the comments panel's close callback uses it.
     */
    fun hideCommentInput() {
        (this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(
                binding.commentText.windowToken,
                0
            )
        binding.commentInputLayout.visibility = View.GONE
        isCommentBoxVisible = false
    }

    /**
     * Hides the status and navigation bars with sticky immersive layout flags. The listener hides
     * them again whenever they come back, until enterImmersiveMode replaces it.
     */
    private fun setupFullscreen() {
        binding.main.fitsSystemWindows = false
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
            binding.like.setColorFilter(ContextCompat.getColor(this, R.color.colorfb))
        } else {
            binding.like.setColorFilter(ContextCompat.getColor(this, R.color.colorIcon))
        }
    }

    /**
     * Shows two banners, one small and one rectangle, only when ads are allowed.
     */
    private fun setupAds() {
        if (AdController.isAdAllowed()) {
            AdController.showMoPubBanner(WeakReference(this), AdSize.BANNER, binding.smallBannerContainer)
            AdController.showMoPubBanner(WeakReference(this), AdSize.RECTANGLE, binding.largeBannerContainer)
        }
    }

    /**
     * Finds the episode from the intent. A video id below 1 fails. An id missing from the database
     * sets episodeMissing and starts a server fetch that will call setupViews itself, and this
     * method then returns false. An "episode" extra is parsed from JSON. A "season" extra with no
     * episodes loads them by seasonId and takes the first. Any other intent, or an exception,
     * returns false.
     */
    private suspend fun loadFromDB(intent: Intent?): Boolean {
        user = App.getInstance().user
        if (intent == null || intent.extras == null) return false
        if (intent.extras?.containsKey("back_to_home") == true) {
            backToHome = true
        }
        try {
            if (intent.extras?.containsKey("video_id") == true) {
                val videoId = intent.extras!!.getInt("video_id")
                if (videoId < 1) return false
                episode = App.database.episodeDao.getEpisode(videoId)
                if (episode == null) {
                    episodeMissing = true
                    // The server fetch runs without the stale check (isInitial true), because
                    // episode is still null at this point.
                    lifecycleScope.launch { LoadFromDbTask(this@VideoPlayerActivity, videoId).run() }
                    lifecycleScope.launch(BaseActivity.ioDispatcher) {
                        val loadedEpisode = App.database.episodeDao.getEpisode(videoId)
                        if (loadedEpisode == null || loadedEpisode.videoId < 1 || loadedEpisode.videoShareLink.isNullOrEmpty()) {
                            lifecycleScope.launch {
                                generateVideoShareLink(null)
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
                intent.extras?.remove("path")
            } else if (intent.extras?.containsKey("season") == true) {
                season =
                    Gson().fromJson(
                        intent.extras!!.getString("season"),
                        SeasonModel::class.java
                    )
                if (season!!.episodes.isEmpty()) {
                    season!!.episodes =
                        App.database.episodeDao.getEpisodesByAnime(season!!.seasonId)
                    episode = season!!.episodes[0]
                }
            } else return false
        } catch (e: Exception) {
            Timber.e(e)
            DebugLogHelper.recordException(e)
            return false
        }
        // A null episode counts as id 0, so only a loaded episode with an id of 1 or more is a
        // success.
        return (episode?.videoId ?: 0) >= 1
    }

    /**
     * Creates the player helper and registers it as a lifecycle observer, so it follows the
     * activity's lifecycle. A saved "position" becomes lastTapTime for the first start. Cast setup
     * errors are only logged.
     */
    private fun setupPlayer(savedInstanceState: Bundle?) {
        playerHelper = VideoPlayerHelper(
            this@VideoPlayerActivity,
            lifecycle,
            binding.player
        )
        lifecycle.addObserver(playerHelper!!)
        if (savedInstanceState != null) {
            lastTapTime = savedInstanceState.getLong("position")
        }
        try {
            playerHelper?.setupCastPlayer()
        } catch (e: Exception) {
            Timber.d(
                "setupPlayer: %s",
                e.message
            )
        }
    }

    private fun hideLoader() {
        hideLoader(binding.main)
    }

    private fun setRefreshVisible(visible: Boolean) {
        binding.progressEpisode.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Shows the muted icon in light red on the controller button.
     */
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

    override fun onPointerCaptureChanged(hasCapture: Boolean) {}

    /**
     * With the hide-last-comment preference on, the input prompt replaces the comment and its
     * fields are cleared; the detail request also sends 1 for this preference. Otherwise the
     * latest comment's text, author, time and image are shown.
     */
    fun showLastComment(lastComment: CommentModel) {
        if (AppPrefs.getInstance().isHideLastComment) {
            binding.lastCommentInputLayout.visibility = View.VISIBLE
            binding.commentContent.visibility = View.GONE

            binding.commentContent.text = ""
            binding.lastCommentUsername.text = ""
            binding.lastCommentTime.text = ""
            Glide.with(this).load(R.drawable.comment_placeholder)
                .into(binding.commentUserImage)
        } else {
            binding.lastCommentInputLayout.visibility = View.GONE
            binding.commentContent.visibility = View.VISIBLE
            binding.commentContent.text = lastComment.comment
            binding.lastCommentUsername.text = lastComment.name
            binding.lastCommentTime.text = lastComment.commentTimestamp?.let { formatDisplayTime(it) }
            Glide.with(this).load(lastComment.image)
                .placeholder(R.drawable.comment_placeholder)
                .error(R.drawable.comment_placeholder)
                .into(binding.commentUserImage)
        }
    }

    /**
     * Stores the total comment count and shows it in compact form through formatCompactCount.
     */
    fun setPosition(index: Int) {
        episodeIndex = index
        binding.commentsCounter.text = formatCompactCount(index)
    }

    /**
     * Tilt-driven fullscreen, active only when system auto-rotate is on, using the accelerometer x
     * value. Two flags prevent repeat triggers. x above 8 enters landscape once, and x below 4
     * re-arms it and leaves fullscreen. x below -8 enters reverse landscape once, and x above -2
     * re-arms it and leaves fullscreen. Holding the phone upright (x near 0) arms both, and each
     * tilt then fires once until the device comes back.
     */
    fun handleSensorEvent(event: SensorEvent) {
        if (!isAutoRotateEnabled()) return
        
        val x = event.values[0]

        if (x > 8 && isLoading) {
            Timber.d("sensorEvent: one")
            if (playerHelper?.pendingResume == false) setOrientation(0)
            isLoading = false
        } else if (x < 4 && !isLoading) {
            Timber.d("sensorEvent: two")
            if (playerHelper?.pendingResume == true) exitFullscreen()
            isLoading = true
        } else if (x < -8 && isBackgroundPlayback) {
            Timber.d("sensorEvent: three")
            if (playerHelper?.pendingResume == false) setOrientation(1)
            isBackgroundPlayback = false
        } else if (x > -2 && !isBackgroundPlayback) {
            Timber.d("sensorEvent: four")
            isBackgroundPlayback = true
            if (playerHelper?.pendingResume == true) exitFullscreen()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    /**
     * Timer task that historyTimer(false) runs every 1000 ms, off the main thread. Each tick adds
     * one second to lastPosition and launches UpdateBallVisibilityCoroutine. At 5, the count is
     * handed to SaveWatchProgressCoroutine on IO and reset, so at most 4 seconds wait for
     * historyTimer(true) to save them.
     */
    inner class PlaybackTimerTask : TimerTask() {
        override fun run() {
            lastPosition++
            lifecycleScope.launch {
                UpdateBallVisibilityCoroutine(this@VideoPlayerActivity).run()
            }

            // Every five ticks the collected count is handed off and the counter restarts
            if (lastPosition > 4) {
                val savePos = lastPosition
                lastPosition = 0L
                GlobalScope.launch(Dispatchers.IO) {
                    SaveWatchProgressCoroutine(this@VideoPlayerActivity, savePos).run()
                }
            }
        }
    }

    /** Suspend task for [VideoPlayerActivity.getVideoDetail]. */
    private class VideoDetailLoader(
        private val activity: VideoPlayerActivity,
        private val videoId: Int,
        private val isInitial: Boolean
    ) {
        /**
         * Fetches details on IO, then continues on the caller's context. With isInitial false, a
         * response whose video id no longer matches the episode is dropped, and a finishing
         * activity drops it too. A failed fetch shows the error but still empties the up-next
         * list, hides the progress view and shows the content. On success the up-next dates are
         * formatted and the list becomes season.episodes, which finishPlayback takes the next
         * episode from.
         */
        suspend fun load() {
            Timber.d("get => VideoDetail start")
            val response = withContext(BaseActivity.ioDispatcher) {
                VideoDetailFetcher(videoId).fetch()
            }
            Timber.d("get => VideoDetail request complete")
            if (!isInitial && activity.episode?.videoId != videoId) return
            if (activity.isFinishing) return
            if (response.isSuccess) {
                if (activity.handleVideoDetailResponse(response)) return
            } else {
                response.showResponseError()
            }
            response.data?.upNextList?.forEach { it.formatEpisodeDates() }
            activity.season.episodes = response.data?.upNextList.orEmpty()
            activity.episodeList?.updateItems(activity.season.episodes)
            if (App.getInstance().prefs.isFirstVideoRun) {
                activity.showTutorial()
                App.getInstance().prefs.isFirstVideoRun = false
            }
            activity.binding.progressEpisode.visibility = View.GONE
            activity.binding.content.visibility = View.VISIBLE
            activity.binding.scrollView.fullScroll(View.FOCUS_UP)
            activity.binding.scrollView.smoothScrollTo(0, 0)
            activity.binding.focus.requestFocus()
            if (activity.episodeMissing) {
                activity.setRefreshVisible(false)
                // The episode is here now: onCreate skipped setupViews for it, which wires the
                // screen and starts playback.
                activity.episodeMissing = false
                Timber.d("startVideoPlayProcess#episodeDataLoaded")
                activity.setupViews()
            }
        }
    }

    private class VideoDetailFetcher(private val videoId: Int) {
        /**
         * Requests details with a flag of 1 when the hide-last-comment preference is on, else 0.
         * Every exception becomes a DataResponse with the same codes as in addComment, with one
         * retry after a successful certificate refresh.
         */
        suspend fun fetch(): DataResponse<VideoDetailResponse?> {
            return try {
                AppApi.getInstance().getVideoDetail(videoId, if (AppPrefs.getInstance().isHideLastComment) 1 else 0)!!
            } catch (e: Exception) {
                Timber.d(e, "Extensions#safeApi")
                when {
                    e.message?.contains("java.security.cert.CertPathValidatorException") == true -> {
                        if (!App.fetchCer(true)) {
                            return errorResponse(503, "Error connecting to server!")
                        }
                        // Rebuild the client and retry once; a failed retry falls back to a generic error
                        AppApi.createService()
                        val result = runCatching {
                            AppApi.getInstance().getVideoDetail(
                                videoId,
                                if (AppPrefs.getInstance().isHideLastComment) 1 else 0
                            )!!
                        }
                        if (AppHelper.isNetworkAvailable()) DebugLogHelper.recordException(e)
                        result.getOrNull() ?: errorResponse(503, "Some thing went wrong please try again later!")
                    }
                    e.message?.contains(" was cancelled", true) == true -> errorResponse(499, "")
                    e.message?.contains("Coroutine was cancelled", true) == true -> errorResponse(499, "")
                    e.message?.contains("was cancelled; job", true) == true -> errorResponse(499, "")
                    else -> {
                        if (AppHelper.isNetworkAvailable()) DebugLogHelper.recordException(e)
                        errorResponse(503, "Some thing went wrong please try again later!")
                    }
                }
            }
        }

        private fun errorResponse(code: Int, msg: String) = DataResponse<VideoDetailResponse?>().apply {
            errorCode = code
            this.msg = msg
        }
    }

    /** Suspend task for [VideoPlayerActivity.impressionApiCall]. */
    private class ImpressionReporter(
        private val activity: VideoPlayerActivity,
        private val response: DataResponse<Int?>
    ) {
        /**
         * Writes the server's like counter for the current episode (0 when absent) through
         * episodeDao.updateWatched.
         */
        suspend fun report() {
            App.database.episodeDao
                .updateWatched(activity.episode!!.videoId, response.data ?: 0)
        }
    }

    private class DownloadStartNotifier(private val activity: Activity) {
        /**
         * Shows a toast, then opens the downloads screen when App.isRestricted is set.
         */
        fun notifyStarted() {
            activity.showToast("Downloading started")
            if (App.isRestricted) activity.startActivity(DownloaderActivity.createIntent(activity))
        }
    }

    /** Suspend task for [VideoPlayerActivity.handleVideoDetailResponse]. */
    private class VideoEpisodeSaver(private val response: VideoDetailResponse) {
        suspend fun save() {
            // The response's video is asserted non-null before it is inserted.
            App.database.episodeDao.insert(response.video!!)
        }
    }

    /** Suspend task for [VideoPlayerActivity.loadFromDB]. */
    private class LoadFromDbTask(private val activity: VideoPlayerActivity, private val videoId: Int) {
        /**
         * Initial load for an id missing from the database, so the loader runs without the stale
         * check.
         */
        suspend fun run() {
            VideoDetailLoader(activity, videoId, true).load()
        }
    }

    /**
     * Tutorial listener that ignores every event.
     */
    private class EmptyTargetCallback : TapTargetSequence.Listener {
        override fun onSequenceCanceled(lastTarget: TapTarget) {}
        override fun onSequenceFinish() {}
        override fun onSequenceStep(lastTarget: TapTarget, z: Boolean) {}
    }
}
