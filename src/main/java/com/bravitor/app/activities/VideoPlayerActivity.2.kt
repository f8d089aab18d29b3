package com.bravitor.app.activities

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.PictureInPictureParams
import android.content.DialogInterface
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.CountDownTimer
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatRadioButton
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
import com.bravitor.app.helper.safeApi
import com.bravitor.app.adapter.BindingBaseAdapter
import com.bravitor.app.model.EpisodeModel
import com.bravitor.app.model.AnimeModel
import com.bravitor.app.model.SeasonModel
import com.bravitor.app.model.UserModel
import com.bravitor.app.databinding.VideoPlayerBinding
import com.bravitor.app.api.AppApi
import com.bravitor.app.response.BaseResponse
import com.bravitor.app.response.isSuccess
import d.b.a.a.a.g_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Call
import java.util.Timer

class VideoPlayerActivity : BaseActivity(), View.OnClickListener, SensorEventListener,
    CompoundButton.OnCheckedChangeListener {
    private lateinit var binding: VideoPlayerBinding
    private lateinit var playerHelper: VideoPlayerHelper
    private val logTag = VideoPlayerActivity::class.java.simpleName
    private var anime: AnimeModel? = null
    private var season: SeasonModel = SeasonModel()
    private var episode: EpisodeModel? = null
    /**
     * Taken from settings once, when the activity is created; later changes to the setting do not
     * affect an open player.
     */
    private var audioType: String = if (App.getInstance().settings.isDub) "dub" else "sub"
    private var episodeIndex: Int = 0
    private var linkList: MutableList<LinkModel> = mutableListOf()
    private var serverListFragment: ServerListFragment = ServerListFragment()
    private val commentFragment: CommentListFragment = CommentListFragment.get()
    private var episodeList: BindingBaseAdapter<EpisodeModel>? = null

    private var isBackgroundPlayback = false
    private var isLocked = false
    private var lastPosition = 0L
    private var isCompleted = false

    private var videoType: String? = null
    private var titleView: TextView? = null
    private var backButton: ImageButton? = null
    private var overlayView: View? = null
    private var lockButton: ImageButton? = null
    private var miniPauseImage: ImageView? = null
    private var controlsContainer: ViewGroup? = null

    private var isDescriptionOpen = false
    private var handler: Handler? = null
    private var hideControlsRunnable: Runnable? = null
    private var lastTapTime: Long = 0
    private var isLoaded: Boolean = false
    private var user: UserModel? = null
    private lateinit var bottomSheet: e.a.a.a.a
    private var fullscreenContainer: ViewGroup? = null
    private var isFullscreen: Boolean = false
    private var originalLayoutParams: ViewGroup.LayoutParams? = null
    private var avatarView: ImageView? = null
    private var isDefaultLock: Boolean = false
    private var qualityMap: MutableMap<Int, Pair<Int, Int>> = HashMap()
    private var qualityRange: Pair<Int, Int>? = null
    private var outroRange: Pair<Int, Int>? = null
    private var pipParamsBuilder: PictureInPictureParams.Builder? = null
    private var isAutoPlay: Boolean = true
    private var isBuffering: Boolean = false
    private var isActive: Boolean = true
    private var backToHome: Boolean = false
    private var historyTimer: Timer? = null
    private var autoStopTimer: CountDownTimer? = null
    private var sensorManager: SensorManager? = null
    private var fullscreenEnabled: Boolean = true
    private var episodeMissing: Boolean = false
    private var currentLinkHolder: LinkParseHelper? = null
    private var currentVideoUrl: String? = null
    private var requestCall: Call<BaseResponse>? = null
    private var commentJob: Job? = null
    private var dialog: Dialog? = null
    private var dialog2: Dialog? = null
    private var alertDialog: AlertDialog? = null
    private var isCommentBoxVisible: Boolean = false
    /**
     * Starts at 720, unlike the other counters, which start at zero.
     */
    private var retryCount: Int = 720
    private var retryCount2: Int = 0
    private var playbackSpeed: Float = 0f
    private var qualityDialog: AlertDialog? = null
    private var linkNotWorkingRadio: AppCompatRadioButton? = null
    private var linkNotWorkingRadio2: AppCompatRadioButton? = null
    private var incorrectVideoRadio: AppCompatRadioButton? = null
    private var reportButton: Button? = null

    private fun sendImpression(b: Boolean) {
        user = App.getInstance().user
        // Without a signed-in user nothing is sent and the like state is not touched, so the icon
        // never changes for guests.
        if (user == null) return
        isLoaded = true
        setLikeIconColor(b)
        updateLikeCount(b)
        // impression type sent to the server: 1 when b is set, 2 otherwise
        var type = 2
        if (b) {
            type = 1
        }
        // The server call runs on the lifecycle scope, so it is dropped if the activity is
        // destroyed; the like icon and count were already updated optimistically before it starts.
        lifecycleScope.launch {
            // episode must be set before an impression is sent; a null episode throws here inside
            // the coroutine.
            val response = safeApi { AppApi.getInstance().onImpression(episode!!.videoId, type) }
            // On success the server's counter replaces the locally adjusted count, so the
            // optimistic change is overwritten by the real value; a null data field leaves the
            // optimistic count in place.
            if (response.isSuccess && response.data != null) {
                episode?.videoLikeCounter = response.data ?: 0
                lifecycleScope.launch(BaseActivity.getDispatcher()) { ImpressionReporter(this@VideoPlayerActivity, response).run() }
                binding.tvLikeCount.setText(episode?.videoLikeCounter.toString())
            }
            // Loading is cleared whether or not the request succeeded.
            setLoading(false)
        }
    }

    private fun dismissQualityDialog() {
        // Throws if no quality dialog has been created yet, so call this only after it has been
        // shown.
        qualityDialog!!.dismiss()
    }

    private fun onDownloadClick() {
        val requestStoragePermission: Boolean
        DebugLogHelper.logMessage("download button pressed")
        // Playback is paused first so the confirmation dialog or permission prompt does not appear
        // over a running video.
        pausePlayback()
        // The button text doubles as state: when it reads the delete label the video is already
        // stored offline, so the press asks to delete it instead of downloading.
        if (binding.btnDownload.text.toString() == getString(R.string.delete)) {
            AlertDialog.Builder(this).setTitle(null as CharSequence?).setMessage("Do you want to delete offline video?").setIcon(android.R.drawable.ic_delete).setPositiveButton(R.string.yes) { dialog, which -> onDeleteFileConfirmed(dialog, which) }.setNegativeButton(android.R.string.no, null as DialogInterface.OnClickListener?).show()
            requestStoragePermission = false
        } else {
            requestStoragePermission = AppHelper.requestStoragePermission(this) { onLoginResult(it) }
        }
        // The write-storage permission is asked for only on the download path and only when the
        // storage helper reports that a request is needed.
        if (requestStoragePermission) {
            g_2.p(this).m(Manifest.permission.WRITE_EXTERNAL_STORAGE).c { onDownloadPermissionResult(it) }
        }
    }

    private fun isAutoRotateEnabled(): Boolean {
        // Reads the system auto-rotate switch; a missing setting counts as off, so only a stored
        // value of 1 means enabled.
        return Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1
    }

    private fun onActivityResultOk(b: ActivityResult) {
        // Any result other than RESULT_OK, including a cancelled login screen, is ignored.
        if (b.resultCode == Activity.RESULT_OK) {
            lifecycleScope.launch { afterLogin() }
        }
    }
}
