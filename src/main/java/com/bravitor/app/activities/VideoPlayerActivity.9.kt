package com.bravitor.app.activities

import android.app.Dialog
import android.content.DialogInterface
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.adapter.BindingBaseAdapter
import com.bravitor.app.databinding.VideoPlayerBinding
import com.bravitor.app.fragments.ServerListFragment
import com.bravitor.app.fragments.comment.CommentListFragment
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.DebugLogHelper
import com.bravitor.app.helper.LinkHelper
import com.bravitor.app.helper.VideoPlayerHelper
import com.bravitor.app.helper.ad.AdController
import com.bravitor.app.helper.link.LinkModel
import com.bravitor.app.helper.link.LinkParseHelper
import com.bravitor.app.helper.link.LinkWithDetail
import com.bravitor.app.model.AnimeModel
import com.bravitor.app.model.EpisodeModel
import com.bravitor.app.model.UserModel
import d.b.a.a.a.g_2
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch

class VideoPlayerActivity : BaseActivity(), View.OnClickListener, SensorEventListener,
    CompoundButton.OnCheckedChangeListener {
    // View and Playback Components
    private lateinit var binding: VideoPlayerBinding
    private var playerHelper: VideoPlayerHelper? = null
    private var qualityRange: Pair<Int, Int>? = null
    private var episode: EpisodeModel? = null
    private var anime: AnimeModel? = null
    private var videoType: String? = null
    private var episodeList: BindingBaseAdapter<EpisodeModel>? = null
    private var isActive = false
    private var user: UserModel? = null
    private var isLoading = false
    private var isFullscreen = false
    private var isAutoPlay = false
    private var sensorManager: SensorManager? = null
    private var miniPauseImage: ImageView? = null
    private var backButton: ImageButton? = null
    private var avatarView: ImageView? = null
    private var lockButton: ImageButton? = null
    private var dialog: Dialog? = null
    private val logTag = ""
    private val commentListFragment: CommentListFragment = CommentListFragment()


    private fun resumePlayer() {
        // Nothing is done until a player exists, so both pause icons stay in step with real
        // playback state.
        if (playerHelper?.player != null) {
            playerHelper?.playPlayer()
            lockButton?.setImageDrawable(
                AppCompatResources.getDrawable(
                    this@VideoPlayerActivity,
                    R.drawable.ic_pause_black_24dp
                )
            )
            miniPauseImage?.setImageDrawable(
                AppCompatResources.getDrawable(
                    this@VideoPlayerActivity,
                    R.drawable.ic_pause_black_24dp
                )
            )
        }
    }


    private fun saveWatchProgress() {
        val pos = playerHelper?.player?.currentPosition ?: 0L
        // Progress is saved only when playback has moved past zero and an episode is loaded, so an
        // unstarted video never overwrites the stored position.
        if (pos > 0L && episode != null) {
            App.instance.prefs.lastVideo = episode!!.videoId
            App.instance.prefs.videoPos = playerHelper!!.player!!.currentPosition
        }
    }


    private fun generateDownloadLink() {
        DebugLogHelper.logMessage("generateDownloadLink")
        // Playback is paused before the interstitial and the server dialog cover the player.
        pausePlayback()
        l.a.a.a("generateDownloadLink() called")
        // Download links are only offered to a signed-in user; playback stays paused either way.
        if (user == null) return

        AdController.apply {
            if (isAdAllowed()) {
                showInterstitial(WeakReference(this@VideoPlayerActivity))
            }
        }

        lifecycleScope.launch {
            val links = ServerListFragment(true)

            links.setLinkFilter(this@VideoPlayerActivity::onDownloadLinkGenerated2)

            val request = LinkHelper.LinkRequest(
                this@VideoPlayerActivity.episode!!, this@VideoPlayerActivity.videoType,
                this@VideoPlayerActivity.retryCount, true
            )

            LinkParseHelper(this@VideoPlayerActivity, request).apply {
                listener = { linkWithDetail: LinkWithDetail ->
                    lifecycleScope.launch {
                        val episodeId = this@VideoPlayerActivity.episode?.videoId
                        val videoId = linkWithDetail.videoId
                        // Link results can arrive after the user has switched episode or video
                        // type, so only results whose videoId and type still match the current
                        // episode are applied to the dialog.
                        if (episodeId != null && episodeId == videoId && this@VideoPlayerActivity.videoType == linkWithDetail.type) {
                            // A null linkModel marks the final callback of the parse run, so the
                            // dialog is told that parsing has completed.
                            links.setCompleted(linkWithDetail.linkModel == null)
                            links.setLinks(linkWithDetail.videoId, linkWithDetail.type, CopyOnWriteArrayList(linkWithDetail.parseLinks))
                        }
                    }
                }

                // The dialog is seeded with whatever links the parser already holds before
                // starting, so it is not empty while the remaining servers are parsed.
                val currentResults = snapshotLinks()
                links.setLinks(this.request.videoId, this.request.videoType, CopyOnWriteArrayList(currentResults))
                // Dismissing the download dialog stops the parse run, so no further listener
                // callbacks update a dialog that is gone.
                links.setOnDismissCallback { stopProcess() }
                startProcess()
            }

            // Showing the dialog can throw if the activity state has already been saved; the
            // failure is swallowed so the coroutine ends quietly.
            try {
                links.show(this@VideoPlayerActivity.supportFragmentManager, "download_server")
            } catch (t: Throwable) {
            }
        }
    }

    private fun requestStoragePermission(finalOfflineVideoLink: String) {
        g_2.p(this@VideoPlayerActivity).m("android.permission.WRITE_EXTERNAL_STORAGE")
            .c { permissionResult: d.b.a.a.a.e_2 ->
                onStoragePermissionResult(this@VideoPlayerActivity, finalOfflineVideoLink, permissionResult)
            }
    }

    /**
     * Each listed punctuation character is removed, not replaced: "Ep. 1: Start!" becomes "Ep 1
     * Start".
     */
    private fun stripSpecialChars(s: String): String {
        var s = s
        s = s.replace(".", "")
        s = s.replace("/", "")
        s = s.replace(":", "")
        s = s.replace(",", "")
        s = s.replace("'", "")
        s = s.replace("!", "")
        s = s.replace("~", "")
        s = s.replace("?", "")
        return s
    }

    private suspend fun generateVideoShareLink(callback: f.a.a.b_2.e_2) {
        if (episode == null || anime == null) return
        // The video type is cleared before the share link is built.
        videoType = null
        var cover = ""
        val dbEpisode = App.database.episodeDao.getEpisode(episode!!.videoId)
        // For a seasonType of 2 the anime image is used as the cover, and only when it is not
        // empty; otherwise the episode's own image is used.
        if (dbEpisode != null && dbEpisode.seasonType == 2) {
            if (anime != null && !TextUtils.isEmpty(anime!!.image)) cover = anime!!.image
        } else {
            cover = episode!!.videoImage
        }

        AppHelper.shareVideoLink(this@VideoPlayerActivity, episode!!.videoId, episode!!.videoTitle, episode?.videoDescription, cover) { videoId, episodeModel ->
            notifyVideoLinkResult(callback, this@VideoPlayerActivity, videoId, episodeModel)
        }
    }

    companion object {
        private fun openInstallerApp(activity: VideoPlayerActivity, view: View) {
            activity.openPackage("com.fleeksoftapps.animefanz.installer")
        }

        private fun showPlayerControls(activity: VideoPlayerActivity, i: Int) {
            // Controls are revealed only for a value of 0; any other value leaves them as they
            // are.
            if (i == 0) {
                activity.binding.playerView.findViewById<View>(R.id.playImage).visibility = View.VISIBLE
                activity.binding.playerView.findViewById<View>(R.id.forward).visibility = View.VISIBLE
                // Both views share one fade-in animation, so they appear in step.
                val animation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in)
                activity.binding.playerView.findViewById<View>(R.id.playImage).animation = animation
                activity.binding.playerView.findViewById<View>(R.id.forward).animation = animation
            }
        }

        private fun onLinkWithDetail(b:VideoPlayerActivity, c: LinkWithDetail) {
            l.a.a.a("linkCallback: " + c.linkModel)
            b.lifecycleScope.launch {
                val episodeId = b.episode?.videoId
                val videoId = c.videoId
                // This drops stale callbacks from an earlier episode or video type, the same check
                // the download dialog uses.
                if (episodeId == null || episodeId != videoId || b.videoType != c.type) {
                    return@launch
                }
                b.serverListFragment.setLinks(c.videoId, c.type,
                    CopyOnWriteArrayList(c.parseLinks)
                )
                // A null linkModel signals the end of parsing, so completion is set after the last
                // batch of links is added.
                b.serverListFragment.setCompleted(c.linkModel == null)
            }
        }

        private fun onDialogDismissed(autoPlay: Boolean, activity: VideoPlayerActivity, dialogInterface: DialogInterface?) {
            // If autoplay is off, closing the dialog leaves the player screen, since nothing else
            // will start playback.
            if (!autoPlay) activity.finish()
        }

        private fun onStoragePermissionResult(activity: VideoPlayerActivity, finalOfflineVideoLink: String, permissionResult: d.b.a.a.a.e_2) {
            // When permission is granted, the offline file is played with the flag value 2 and the
            // download button is switched off.
            if (permissionResult.a()) {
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
                // When permission is denied, playback falls back to online streaming instead of
                // failing.
                activity.startVideoPlay(true)
            }
        }
    }
}
