/*
 * Plays an episode and handles the controls and side tasks around it: next and previous clicks, a
 * report dialog, orientation changes from the sensor, local download paths and saving watched
 * time. The report dialog's radio buttons relabel its report button and pick which kind of report
 * `CommentListFragment.showEpisodeReportDialog` opens. Watched seconds are encrypted and inserted
 * through `timerDAO`, either on request or from the position callback that `playLink2` registers
 * on the player controller. `showReportDialog` must run before `onCheckedChanged` or
 * `reportVideoError` can do anything, because it sets the button and radio fields they read.
 */
package com.bravitor.app.activities

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.lifecycle.lifecycleScope
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.adapter.BindingBaseAdapter
import com.bravitor.app.api.AppApi
import com.bravitor.app.databinding.VideoPlayerBinding
import com.bravitor.app.fragments.comment.CommentListFragment
import com.bravitor.app.helper.ConfigCrypto
import com.bravitor.app.helper.DebugLogHelper
import com.bravitor.app.helper.link.LinkModel
import com.bravitor.app.model.AnimeModel
import com.bravitor.app.model.EpisodeModel
import com.bravitor.app.model.TimerModel
import com.bravitor.app.provider.Bdjfldjfkjsoiuer
import java.io.File
import kotlinx.coroutines.launch

class VideoPlayerActivity : BaseActivity(), View.OnClickListener, SensorEventListener,
    CompoundButton.OnCheckedChangeListener {

    private val VIDEO_TIMER_VALUE = "VIDEO_TIMER_VALUE"

    private val VIDEO_EPISODE = "VIDEO_EPISODE"

    private val VIDEO_ANIME_TITLE = "VIDEO_ANIME_NAME"

    private var episode: EpisodeModel? = null
    private var anime: AnimeModel? = null

    private var isActive: Boolean = false

    private var isFullscreen: Boolean = false

    /**
     * Created once with the activity and used only to open episode report dialogs.
     */
    private val commentListFragment = CommentListFragment()
    private var reportButton: Button? = null
    private var linkNotWorkingRadio: AppCompatRadioButton? = null
    private var linkNotWorkingRadio2: AppCompatRadioButton? = null
    private var incorrectVideoRadio: AppCompatRadioButton? = null
    /**
     * Holds only the latest report dialog, because each `showReportDialog` call replaces it, so
     * dismissing affects only that one.
     */
    private var dialog2: Dialog? = null
    private var audioType: String? = null
    override fun onClick(v: View?) {
        // `v!!` throws on a null view, and ids other than the two episode buttons are ignored.
        when (v!!.id) {
            R.id.relative_next_episode -> openNextEpisode()
            R.id.relative_prev_episode -> openPrevEpisode()
        }
    }

    private fun onReportClick(view: View) {
        // Reports before dismissing so the radio states are read while the dialog is still
        // current.
        reportVideoError()
        dialog2?.dismiss()
    }

    private fun onCancelClick(view: View) {
        dialog2?.dismiss()
    }

    private fun showReportDialog() {
        DebugLogHelper.logMessage("reportDialog")
        // Each call builds a fresh dialog and rebinds the button and radio fields, so later checks
        // read this dialog's views.
        dialog2 = Dialog(this)
        dialog2!!.setContentView(R.layout.layout_video_report_dailog)
        dialog2!!.findViewById<View>(R.id.report_button)
            .setOnClickListener { view -> onReportClick(view) }
        dialog2!!.findViewById<View>(R.id.cancel_button)
            .setOnClickListener { view -> onCancelClick(view) }
        reportButton = dialog2!!.findViewById(R.id.report_button)
        linkNotWorkingRadio = dialog2!!.findViewById(R.id.slow_link_radio_button)
        linkNotWorkingRadio2 = dialog2!!.findViewById(R.id.link_not_working_radio_button)
        incorrectVideoRadio = dialog2!!.findViewById(R.id.incorrect_video_radio_button)

        // The activity listens to all three radios, so any change relabels the report button
        // through `onCheckedChanged`.
        linkNotWorkingRadio?.setOnCheckedChangeListener(this)
        linkNotWorkingRadio2?.setOnCheckedChangeListener(this)
        incorrectVideoRadio?.setOnCheckedChangeListener(this)

        // The transparent background leaves the layout's own drawing visible, and the width makes
        // the dialog span the screen.
        dialog2!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = dialog2!!.window!!.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog2!!.window!!.attributes = layoutParams
        // Any failure to show the dialog is swallowed, but the dialog stays referenced.
        try {
            dialog2!!.show()
        } catch (e: Throwable) {
        }
    }

    private fun requestSaveWatchedTime(timeInSec: Int) {
        // Runs in the activity's lifecycle scope and widens the seconds to Long before saving.
        lifecycleScope.launch {
            updateWatchedTimeInDatabase(
                userId,
                episode!!.videoId,
                timeInSec.toLong(), ""//key
            )
        }
    }

    private fun getPlaybackPosition() = App.getInstance().prefs.getPlaybackPosition()


    override fun onStop() {
        super.onStop()
    }


    override fun onPause() {
        super.onPause()
        isActive = false
    }

    private fun getEpisode() = episode

    private var binding: VideoPlayerBinding? = null
    private var episodeList: BindingBaseAdapter<EpisodeModel>? = null
    private fun updatePosition() {
    }


    private fun reloadPlayer() {
        openQualitySheet()
    }


    private fun resetPlayerState() {
        resumePlayer()
    }


    /**
     * Reading `event?.values!!` throws when the event is null. If the x tilt dominates and exceeds
     * 2, nothing happens. Otherwise y below -9.5 with the lock off locks the screen, and y above
     * 9.5 with the lock on returns to fullscreen. For example, x=1 and y=-9.8 locks, while x=9.8
     * and y=0.3 does nothing.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        var x = event?.values!![0]
        var y = event?.values!![1]
        var z = event?.values!![2]

        if (Math.abs(x) >= Math.abs(y) && Math.abs(x) > 2)
            y = 0f
        else {
            x = 0f
            if (y < -9.5 && !lockScreen) {
                selectLockScreen()
            } else if (y > 9.5 && lockScreen)
                playWithFullScreenMode()
        }

    }

    /**
     * Needs a non-null episode and pads single-digit numbers. For example, episode 7 titled
     * "Hello: World?" gives "07 - HelloWorld.mp4", and episode 12 keeps "12".
     */
    private fun buildFileName(): String {
        val epNoPrefix =
            if (episode!!.episodeNumber < 10) "0" + episode?.episodeNumber else episode?.episodeNumber
        val extension = ".mp4"
        val epTitle = stripSpecialChars(episode?.videoTitle ?: "")
        return "$epNoPrefix - $epTitle$extension"
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /**
     * The first checked radio wins, in the same order `reportVideoError` uses. If none is checked,
     * the text stays as it is.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (linkNotWorkingRadio2 != null && linkNotWorkingRadio2!!.isChecked) {
            reportButton?.text = ("Link not working, Report")
        } else if (incorrectVideoRadio != null && incorrectVideoRadio!!.isChecked) {
            reportButton?.text = ("Incorrect video, Report")
        } else if (linkNotWorkingRadio != null && linkNotWorkingRadio!!.isChecked) {
            reportButton?.text = ("Slow link, Report")
        }
    }

    /**
     * Builds the folder from the external storage root, the cleaned anime title and a season part.
     * Season type 2 gives "Movie", and otherwise season 3 gives "S03" and season 12 gives "S12".
     * An audio type equal to "dub", in any case, appends "-dub", so a dubbed "My Show" season 3
     * ends in "MyShow/S03-dub".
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
     * Removes only spaces, hyphens, question marks, slashes, colons and apostrophes, and keeps all
     * other characters.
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

    private fun videoShareLinkApi(shareLink: String) {
        // Runs without waiting for a result. Any exception, including a missing episode, is caught
        // and ignored.
        lifecycleScope.launch {
            try {
                AppApi.getInstance4().updateShareLink(getEpisode()!!.videoId, shareLink)
            } catch (e: Throwable) {
            }

        }
    }

    private fun onLinkSelected(
        item: LinkModel,
        adapterPos: Int,
        autoplay: Boolean = true
    ) {

        // `autoplay` defaults to true here before it is passed on.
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
     * Joins the download folder and file name, and returns the absolute path only when a regular
     * file exists there, otherwise null.
     */
    private fun getLocalFilePath(): String? {
        val fileName = buildFileName()
        val finalPath = getDownloadPath()
        val localLink = File("$finalPath/$fileName")
        return if (localLink.isFile && localLink.exists()) {
            return localLink.absolutePath
        } else null
    }


    private suspend fun updateWatchedTimeInDatabase(
        userId: Int,
        videoId: Int,
        secondsPass: Long,
        key: String
    ) {
        //send local value to be updated
        val token = try {
            val appConfigProvider = Bdjfldjfkjsoiuer
            ConfigCrypto.encrypt(appConfigProvider.iv, appConfigProvider.salt, secondsPass.toString())
        } catch (e: Exception) {
            l.a.a.e(e)
            secondsPass.toString()
        }

        l.a.a.a("updateWatchedTimeInDatabase: videoId: $videoId, sec: $secondsPass")
        // Each call inserts a row that pairs the user and video with the token and the link key.
        App.getDatabase().timerDAO().insert(TimerModel(userId, videoId, token, key))
    }

    private fun reportVideoError() {
        // Does nothing unless a report dialog has been shown, because the button field is set only
        // there. The "not working" radio opens a link report with 30, the incorrect-video radio
        // opens a non-link report, and the slow-link radio opens a link report. If none is
        // checked, the user sees an error.
        if (reportButton != null) {
            if (linkNotWorkingRadio2 != null && linkNotWorkingRadio2!!.isChecked) {
                episode?.let {
                    commentListFragment.showEpisodeReportDialog(
                        this,
                        episode = it,
                        true,
                        30
                    )
                }
            } else if (incorrectVideoRadio != null && incorrectVideoRadio!!.isChecked) {
                episode?.let {
                    commentListFragment.showEpisodeReportDialog(
                        this,
                        episode = it,
                        false
                    )
                }
            } else if (linkNotWorkingRadio != null && linkNotWorkingRadio!!.isChecked) {
                episode?.let {
                    commentListFragment.showEpisodeReportDialog(
                        this,
                        episode = it,
                        true
                    )
                }
            } else {
                showError("Select report type!")
            }
        }


        return
    }

    private fun playLink2(
        item: LinkModel,
        pos: Int = 0,
        autoplay: Boolean
    ) {
        // Accessing `episode!!` throws here, before the player starts, when no episode is set.
        val episode_video_id = episode!!.videoId
        // Accessing `item.link!!` throws if the link has no URL.
        exoPlayerView().initPlayer2((item.link!!))

        // Labels the player with the title, or with the quality when the title is null, and turns
        // "Default" into "auto". For example, episode 5 with quality "Default" shows "Episode 5
        // (auto)".
        exoPlayerView().appCompatTextView2.text =
            ("Episode " + episode!!.episodeNumber.toString() + " (" + (item.title ?: item.quality)?.replace(
                "Default",
                "auto"
            ) + ")")
        // Each position the controller reports is saved with this link's key, and `episode` is
        // read again when the callback runs.
        exoPlayerView().controller.fetchPosition {
            updateWatchedTimeInDatabase(
                userId,
                episode!!.videoId,
                it.seconds,
                item.key
            )
        }
    }


}
