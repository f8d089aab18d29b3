/*
 * Plays a video link through one PlayerView, either on a local ExoPlayer or on a Cast device.
 * initPlayer stores the link, model and listeners and starts a timeout coroutine, then
 * startPlayVideo builds a fresh SimpleExoPlayer, picks which player the view shows, attaches an
 * event listener and loads media: MediaItems for the CastPlayer, or OkHttp-backed sources, with an
 * optional VTT subtitle merged in, for ExoPlayer. The listener collects video heights into
 * trackQualities, auto-selects a quality once per load, maps player states to PlayerListener calls
 * and cancels the timeout on ready or error. setupCastPlayer wires the cast button and session
 * callbacks that switch players and restart playback at the last position. The flags playing,
 * prepared, castActive and muted are shared by these paths, and ON_DESTROY frees both players so
 * later initPlayer calls do nothing.
 */
package com.bravitor.app.helper

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.mediarouter.app.MediaRouteButton
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.helper.link.LinkModel
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The lifecycle is read by playPlayer to refuse starting below STARTED. onDestroy runs only if the
 * caller registers this object as an observer of that lifecycle.
 */
class VideoPlayerHelper(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val playerView: PlayerView,
) : LifecycleObserver {

    /**
     * videoId is used when uploading error logs and title becomes the Cast metadata title;
     * animeTitle and image are not read in this class.
     */
    @Keep
    data class VideoModel(
        val videoId: Int,
        val title: String,
        val animeTitle: String?, val image: String?
    )

    /**
     * Callbacks come from the player listener built in startPlayVideo, except that onError can
     * also come from the timeout job. onTracksChanged receives the live trackQualities map, not a
     * copy.
     */
    interface PlayerListener {
        fun onReady()
        fun onIdle()
        fun onBuffering()
        fun onPlaying()
        fun onPaused()
        fun onTracksChanged(qualities: MutableMap<Int, Pair<Int, Int>>)
        fun onError(error: String?)
        fun onEnded()
    }

    private val TAG = VideoPlayerHelper::class.java.simpleName

    /**
     * Replaced on every startPlayVideo; selectQuality applies its overrides to whichever selector
     * is current.
     */
    private var trackSelector: DefaultTrackSelector? = null
    private var videoModel: VideoModel? = null
    private var visibilityListener: PlayerControlView.VisibilityListener? = null
    private var playerListener: PlayerListener? = null
    private var exoPlayer: SimpleExoPlayer? = null
    private var castPlayer: CastPlayer? = null
    private var castContext: CastContext? = null
    /**
     * Timeout job from initPlayer; cancelled when the player reaches READY, on a player error, in
     * release, or by the next initPlayer.
     */
    private var playbackJob: Job? = null
    /**
     * Last track groups seen, so a repeated onTracksChanged with the same groups does not rebuild
     * trackQualities.
     */
    private var trackGroups: TrackGroupArray? = null
    /**
     * Track groups of the video renderer; the (group, track) pairs stored in trackQualities index
     * into this array.
     */
    private var selectedTrackGroups: TrackGroupArray? = null
    /**
     * Stays -1 until a video renderer is found in onTracksChanged.
     */
    private var rendererIndex = -1
    var errorType: Int = 0
    var linkModel: LinkModel? = null
        private set
    var contentType = C.TYPE_OTHER
        private set
    var pendingResume = false
    private var prepared = false
    /**
     * Set by the timeout so that a later player error does not report a second onError; cleared on
     * each initPlayer.
     */
    var errorHandled = false
    private var destroyed = false
    /**
     * Makes the automatic quality pick happen once per load; reset by initPlayer and release.
     */
    private var pendingQualitySelection = true
    var selectedQuality: Map.Entry<Int, Pair<Int, Int>>? = null
        private set
    /**
     * Whether this helper has asked the player to play; gates playPlayer, pausePlayer and the
     * onIdle callback.
     */
    private var playing = false
    private var castActive = false
    /**
     * Maps video height to (track group index, track index). Cleared by initPlayer but not by
     * startPlayVideo, so a cast switch keeps the earlier entries.
     */
    val trackQualities: MutableMap<Int, Pair<Int, Int>> = HashMap()

    companion object {
        private const val DEFAULT_VOLUME = 0.5f
        private const val DEFAULT_VOLUME_DOUBLE = 0.5
        private const val DEFAULT_QUALITY = 720
        // Step used by seekBack and seekForward, 10 seconds.
        private const val SEEK_INCREMENT_MS = 10_000L
        // Passed to setBackBuffer as a duration in milliseconds, so 60 seconds behind the playhead
        // are kept, measured from a keyframe.
        private const val CACHE_SIZE = 60_000
    }

    private var mediaRouteButton: MediaRouteButton? = null

    /**
     * Whatever the view currently holds, either exoPlayer or castPlayer; most controls act on this
     * rather than on a specific player.
     */
    val player: Player? get() = playerView.player
    /**
     * Target height for the automatic quality pick; -1 turns the pick off.
     */
    private var preferredHeight = DEFAULT_QUALITY
    /**
     * Reapplied after each startPlayVideo, since the newly built ExoPlayer does not carry the
     * previous volume.
     */
    private var muted = false

    /**
     * Entry point for each new link. Resets quality state, arms the timeout and then builds and
     * starts the player at position.
     */
    fun initPlayer(
        videoModel: VideoModel,
        linkModel: LinkModel,
        preferredQuality: Int,
        position: Long,
        visibilityListener: PlayerControlView.VisibilityListener,
        playerListener: PlayerListener
    ) {
        Timber.d("initPlayer() called with: videoModel = [$videoModel], videoLink = [${linkModel.link}], position = [$position]")

        if (destroyed) {
            Timber.d("initPlayer() return destroyed")
            return
        }

        this.linkModel = linkModel
        preferredHeight = preferredQuality
        pendingQualitySelection = true
        trackQualities.clear()
        // Cancelling first keeps only one timeout alive when links are loaded in quick succession.
        playbackJob?.cancel()

        // If READY or an error does not cancel this job within videoPlayTimeout, it reports a
        // timeout error and marks it handled so onPlayerError stays silent.
        playbackJob = GlobalScope.launch(Dispatchers.Main) {
            val videoPlayTimeout = App.appConfig.videoPlayTimeout
            delay(videoPlayTimeout)
            if (isActive) {
                Timber.d("Media player timeout: ${linkModel.link}")
                errorHandled = true
                playerListener.onError("timeout: ${linkModel.link}")
            }
        }

        this.videoModel = videoModel
        this.visibilityListener = visibilityListener
        this.playerListener = playerListener
        // Cleared so an ENDED state from the previous load is not reported as the end of this one.
        prepared = false
        errorHandled = false

        startPlayVideo(position)
    }

    /**
     * Shared by initPlayer and both cast switches; each call discards the old ExoPlayer and builds
     * a new one.
     */
    private fun startPlayVideo(position: Long) {
        Timber.d("startPlayVideo() called with: position = [$position]")

        exoPlayer?.release()
        exoPlayer = null
        // The new player is not playing until playPlayer() below starts it.
        playing = false

        // The adaptive selection factory given to the track selector, despite the variable name.
        val baseDataSourceFactory = AdaptiveTrackSelection.Factory()
        trackSelector = DefaultTrackSelector(context, baseDataSourceFactory)

        val loadControl: DefaultLoadControl = DefaultLoadControl.Builder()
            .setBackBuffer(CACHE_SIZE, true)
            .build()
        exoPlayer = SimpleExoPlayer.Builder(context)
            .setLoadControl(loadControl)
            .setTrackSelector(trackSelector!!)
            .build()

        // The cast player is chosen only when the view already held a player and castActive is
        // set, as switchToCast does; with no session it falls back to ExoPlayer. On the first call
        // the view has no player, so ExoPlayer is used.
        if (playerView.player != null && castActive) {
            // Fall back to exoPlayer while casting when no cast session is available
            if (castPlayer?.isCastSessionAvailable == false) {
                playerView.player = exoPlayer
            } else {
                playerView.player = castPlayer
            }
        } else {
            playerView.player = exoPlayer
        }

        playerView.setControllerVisibilityListener(visibilityListener)

        // A listener is added to whichever player was chosen, on every call.
        player?.addListener(object : Player.EventListener {
            override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
                Timber.d("group: $trackGroups, trackSelections: $trackSelections")
                // Rebuilds the quality map only when the group array differs from the last one
                // seen.
                if (trackGroups != this@VideoPlayerHelper.trackGroups) {
                    val mappedTrackInfo = trackSelector?.currentMappedTrackInfo
                    if (mappedTrackInfo != null && mappedTrackInfo.rendererCount > 0) {
                        // Heights are gathered only when the video renderer reports playable
                        // tracks; otherwise the map keeps its earlier contents.
                        if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_PLAYABLE_TRACKS) {
                            for (i in 0 until mappedTrackInfo.rendererCount) {
                                if (mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                                    rendererIndex = i
                                    selectedTrackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                                    for (j in 0 until selectedTrackGroups!!.length) {
                                        val trackLength = selectedTrackGroups!!.get(j).length

                                        for (k in 0 until trackLength) {
                                            val height =
                                                selectedTrackGroups!!.get(j).getFormat(k).height
                                            // The first track seen for a height wins. Example: one
                                            // group with heights 360, 720, 720 gives 360 to (0,0)
                                            // and 720 to (0,1); the second 720 is skipped.
                                            if (!trackQualities.containsKey(height)) {
                                                val value = Pair(j, k)
                                                trackQualities[selectedTrackGroups!!.get(j)
                                                    .getFormat(k).height] =
                                                    value
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            Timber.d("Unsupported track")
                        }
                    }

                    trackGroups.also { this@VideoPlayerHelper.trackGroups = it }

                    // Called for every new group array, even when no video tracks were found.
                    playerListener?.onTracksChanged(trackQualities)

                    if (pendingQualitySelection) {
                        pendingQualitySelection = false

                        // Auto-selection needs a known content type (set in buildMediaSource from
                        // the URI), at least two heights and a preference other than -1.
                        if (contentType != C.TYPE_OTHER && trackQualities.size > 1 && preferredHeight != -1) {

                            // Pick the preferred height, otherwise the closest one below it, otherwise the lowest above it
                            var foundQuality: Map.Entry<Int, Pair<Int, Int>> = trackQualities.entries.first()
                            for (entry in trackQualities.entries) {
                                if (entry.key == preferredHeight) {
                                    foundQuality = entry
                                    break
                                }
                                // An entry replaces the current pick if the pick is below the
                                // target and the entry lies between them, or if the pick is above
                                // the target and the entry is lower. Example with target 720 over
                                // 1080, 480, 360: start 1080, then 480 replaces it, and 360 does
                                // not, so 480 is chosen.
                                if ((foundQuality.key < preferredHeight && entry.key > foundQuality.key && entry.key < preferredHeight) || (foundQuality.key > preferredHeight && entry.key < foundQuality.key)) {
                                    foundQuality = entry
                                }
                            }

                            selectQuality(foundQuality)
                        }
                    }
                }

            }

            // Translates player states into PlayerListener calls; nothing is reported without a
            // listener.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                Timber.d("onPlayerStateChanged() called with: playWhenReady = [$playWhenReady], playbackState = [$playbackState]")
                if (playerListener != null) {
                    // ENDED is reported once per prepared cycle, since prepared is cleared here
                    // and set again only on READY with playWhenReady.
                    if (playbackState == Player.STATE_ENDED && prepared) {

                        prepared = false

                        playerListener?.onEnded()
                    } else if (playbackState == Player.STATE_IDLE) {
                        // IDLE is reported only while this helper believes it is playing.
                        if (playing) {
                            playerListener?.onIdle()
                        }
                    } else if (playbackState == Player.STATE_BUFFERING) {
                        playerListener?.onBuffering()
                    } else if (playbackState == Player.STATE_READY) {
                        playerListener?.onReady()
                        // Reaching READY means the link loaded, so the timeout is no longer
                        // needed.
                        playbackJob?.cancel()

                        // Only lowers the flag, so a pause from the controls clears it; it is
                        // never raised here.
                        if (playing) {
                            playing = playWhenReady
                        }

                        // prepared becomes true only once playback is both ready and requested;
                        // isPlaybackReady and switchToCast depend on it.
                        if (playWhenReady) {
                            prepared = true
                            playerListener?.onPlaying()
                        }
                    }
                }

            }

            // Cancels the timeout and reports the error unless the timeout already did. The log is
            // uploaded for the current video only when debug is enabled.
            override fun onPlayerError(error: ExoPlaybackException) {
                playbackJob?.cancel()

                if (!errorHandled) {
                    playerListener?.onError(error.message)
                }
                val message =
                    "onPlayerError() called with: error = [${error.message}], type: $errorType, link: ${linkModel?.link}"
                Timber.d(message)
                var videoModel = videoModel
                if (videoModel != null && App.appConfig.debugEnabled) {
                    DebugLogHelper.sendVideoLogs(videoModel.videoId, message)
                }
            }

            override fun onIsLoadingChanged(isLoading: Boolean) {}
        })

        val cast = castPlayer


        // Casting loads MediaItems from buildMediaItems at index 0 and the given position; the
        // ExoPlayer built above stays unprepared.
        if (playerView.player is CastPlayer && cast != null) {

            castActive = true

            // Make sure player is set to use the Cast player
            playerView.player = cast

            cast.setMediaItems(buildMediaItems(), 0, position)

        } else {

            castActive = false

            // With no link the method returns before the seek, playPlayer and mute steps.
            if (linkModel == null) return

            val uri = Uri.parse(linkModel!!.link)
            val mediaSource = buildMediaSource(uri)

            // Only the User-Agent entry of subtitleHeaders is applied, with a fixed fallback. The
            // subtitle is declared as text/vtt in English and merged with the video so both play
            // together.
            if (linkModel?.subtitle.isNotNullOrBlank()) {

                val headers = linkModel?.subtitleHeaders
                val userAgent =
                    headers?.get("User-Agent")
                        ?: "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/77.0.3865.90 Safari/537.36"
                val okHttpDataSourceFactory = OkHttpDataSource.Factory(App.getInstance().client)
                    .setUserAgent(userAgent)
                val dataSourceFactory = SingleSampleMediaSource.Factory(okHttpDataSourceFactory)

                val subtitleSource = dataSourceFactory.createMediaSource(
                    MediaItem.Subtitle(
                        Uri.parse(linkModel!!.subtitle),
                        "text/vtt",
                        "en",
                        -1
                    ),
                    C.TIME_UNSET
                )
                val mergeSource = MergingMediaSource(
                    mediaSource,
                    subtitleSource
                )
                // Position is reset here; the seek below restores the requested one.
                exoPlayer?.setMediaSource(mergeSource, true)
                exoPlayer?.prepare()

            } else {
                exoPlayer?.setMediaSource(mediaSource, true)
                exoPlayer?.prepare()
            }

        }

        Timber.d("currentContentType: $contentType, video: ${linkModel!!.link}")
        // Positions of 5 ms or less start from the beginning; the seek goes to whichever player
        // the view holds.
        if (position > 5L) player?.seekTo(position)

        // Does nothing if the helper is already playing, or if the lifecycle is below STARTED and
        // not casting.
        playPlayer()

        if (muted) {
            muteVolume()
        }
    }

    /**
     * Called when a cast session appears. The local position is taken only if the player was
     * prepared, otherwise casting starts at 0. castActive is set before startPlayVideo so that it
     * picks the cast player.
     */
    private fun switchToCast() {
        castActive = true

        var position = 0L
        if (prepared) {
            exoPlayer?.stop()
            position = exoPlayer?.currentPosition ?: 0L
        }

        startPlayVideo(position)

        playerListener?.onPaused()
        playerView.keepScreenOn = false
    }

    /**
     * Clearing castActive first makes startPlayVideo choose ExoPlayer; the position comes from the
     * cast player.
     */
    private fun switchToLocal() {
        castActive = false


        castPlayer?.stop()

        val position = castPlayer?.currentPosition ?: 0L
        playerView.keepScreenOn = true
        startPlayVideo(position)
    }

    /**
     * Builds the single item for the cast player. The MIME type is M3U8 for HLS and MP4 for
     * anything else. If type inference threw, a link ending in ".m3u8" counts as HLS. Any
     * exception while building returns an empty list.
     */
    private fun buildMediaItems(): List<MediaItem> {
        val link = linkModel?.link.orEmpty()
        val type = runCatching {

            val uri = Uri.parse(link)
            Util.inferContentType(uri, null)

        }.getOrNull()

        try {

            val metadata = MediaMetadata.Builder().apply {
                videoModel?.also {
                    setTitle(it.title)
                }
            }

            val isMp4 = if (type != null) type != C.TYPE_HLS else !link.endsWith(".m3u8")

            val item: MediaItem =
                MediaItem.Builder().setUri(link)
                    .setMimeType(if (isMp4) MimeTypes.APPLICATION_MP4 else MimeTypes.APPLICATION_M3U8)
                    .setMediaMetadata(metadata.build())
                    .build()

            return mutableListOf(item)

        } catch (e: Exception) {

        }

        return mutableListOf()
    }

    /**
     * Returns a new map copied from the current linkModel's linkHeaders, empty when there are
     * none.
     */
    private fun buildLinkHeaders(
        link: String,
        headers: String? = null,
    ): Map<String, String> {

        val headerParams: MutableMap<String, String> = mutableMapOf()

        linkModel?.linkHeaders?.also {

            if (it.isNotEmpty()) {
                for ((key, value) in it) {
                    headerParams[key] = value
                }
            }

        }

        return headerParams
    }

    /**
     * Also sets contentType, which the track listener reads for the automatic quality pick, so it
     * must run before tracks arrive. HLS URIs get an HLS source, http(s) links a progressive
     * OkHttp source, and anything else a default data source for local or content URIs.
     */
    private fun buildMediaSource(uri: Uri): MediaSource {

        val link = uri.toString()
        val headers = buildLinkHeaders(link)
        val builder = App.getInstance().okHttpBuilderWithoutSSL
        // The shared builder is configured with 8 s connect and read timeouts and a 10 s write
        // timeout.
        val client = builder!!
            .connectTimeout(8000, TimeUnit.MILLISECONDS)
            .writeTimeout(10000, TimeUnit.MILLISECONDS)
            .readTimeout(8000, TimeUnit.MILLISECONDS)
            .build()

        val dataSourceFactory: OkHttpDataSource.Factory = OkHttpDataSource.Factory(client)

        // The User-Agent comes from linkHeaders with a fixed fallback; the full header map is also
        // applied below when non-empty.
        val userAgent = linkModel?.linkHeaders?.get("User-Agent")
            ?: "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/77.0.3865.90 Safari/537.36"
        dataSourceFactory.setUserAgent(userAgent)

        if (headers.isNotEmpty())
            dataSourceFactory.setDefaultRequestProperties(headers)

        contentType = Util.inferContentType(uri, null)

        Timber.d("headerParams: $headers")

        val src = when {
            contentType == C.TYPE_HLS -> {
                val playlistTracker = DefaultHlsExtractorFactory(1, false)
                HlsMediaSource.Factory(dataSourceFactory)
                    .setExtractorFactory(playlistTracker)
                    .createMediaSource(MediaItem.fromUri(uri))
            }

            link.startsWith("http:") || link.startsWith("https:") -> {
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
            }

            else -> {
                // Local file
                val userAgent = linkModel?.linkHeaders?.get("User-Agent")
                    ?: "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/77.0.3865.90 Safari/537.36"
                val df = DefaultDataSourceFactory(context, userAgent)
                ProgressiveMediaSource.Factory(df).createMediaSource(MediaItem.fromUri(uri))
            }
        }


        return src
    }

    /**
     * Only while playing and prepared. Within the first 10 seconds nothing happens: at 7 s the
     * position is not clamped to 0.
     */
    fun seekBack() {
        if (isPlaybackReady()) {
            if (player!!.currentPosition > SEEK_INCREMENT_MS) {
                player!!.seekTo(player!!.currentPosition - SEEK_INCREMENT_MS)
            }
        }
    }

    /**
     * Seeks only if more than 10 seconds remain. Example: duration 60 s at 52 s gives 60 > 62
     * false, so there is no seek.
     */
    fun seekForward() {
        if (isPlaybackReady()) {
            val duration = player!!.duration
            val currentPosition = player!!.currentPosition
            if (duration > currentPosition + SEEK_INCREMENT_MS) {
                player!!.seekTo(player!!.currentPosition + SEEK_INCREMENT_MS)
            }
        }
    }


    /**
     * Stops and clears media but keeps both player instances for reuse, and resets quality state
     * so the next load auto-selects again.
     */
    fun release() {
        playbackJob?.cancel()
        prepared = false
        pausePlayer()

        player?.stop()
        player?.clearMediaItems()

        pendingQualitySelection = true
        selectedQuality = null
    }

    /**
     * If the helper was playing, the flag is cleared and play is turned off. Otherwise play is
     * still turned off, except while casting.
     */
    fun pausePlayer() {
        Timber.d("pausePlayer")
        val currentPlayer = player
        if (currentPlayer != null && playing) {
            playing = false
            currentPlayer.setPlayWhenReady(false)
        } else if (!isCasting()) {
            player?.setPlayWhenReady(false)
        }
    }

    /**
     * Starts only when not already playing, and only if casting or the lifecycle is at least
     * STARTED, so a background screen does not start local playback.
     */
    fun playPlayer() {
        Timber.d("playPlayer")
        val currentPlayer = player
        if (currentPlayer != null && !playing) {
            if (isCasting() || lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                playing = true
                currentPlayer.setPlayWhenReady(true)
            }
        }
    }

    /**
     * True only while the player is actually playing and READY with playWhenReady has been seen.
     */
    fun isPlaybackReady(): Boolean {
        return player?.isPlaying == true && prepared
    }

    /**
     * Also true when there is no player.
     */
    fun isPlayWhenReady(): Boolean {
        return player?.playWhenReady != false
    }

    /**
     * Stores the current position under the "position" key; nothing is saved without a player.
     */
    fun saveInstanceState(savedInstanceState: Bundle) {
        if (player != null) {
            savedInstanceState.putLong("position", player!!.currentPosition)
        }
    }

    /**
     * Lets callers override the flag that controls ENDED reporting, seeking and the cast position
     * handover.
     */
    fun setPrepared(prepared: Boolean) {
        this.prepared = prepared
    }

    /**
     * The entry's pair is (group, track) into selectedTrackGroups for rendererIndex, so it must
     * come from the current trackQualities. The video renderer is enabled and the override is set;
     * with no trackSelector nothing is applied.
     */
    fun selectQuality(qualityItem: Map.Entry<Int, Pair<Int, Int>>) {

        selectedQuality = qualityItem
        val parametersBuilder = trackSelector?.buildUponParameters()
        parametersBuilder?.setRendererDisabled(
            rendererIndex,
            false
        )

        // Create and apply the override
        val selectionOverride: DefaultTrackSelector.SelectionOverride =
            DefaultTrackSelector.SelectionOverride(
                qualityItem.value.first,
                qualityItem.value.second
            )

        val trackGroupArray = selectedTrackGroups
        if (trackGroupArray != null && parametersBuilder != null) {
            parametersBuilder.setSelectionOverride(
                rendererIndex,
                trackGroupArray,
                selectionOverride
            )
        }

        if (parametersBuilder != null) {
            trackSelector?.setParameters(parametersBuilder)
        }
    }

    /**
     * Expects the player view to contain media_route_button. It creates castContext and
     * castPlayer, whose session callbacks later switch between local and cast playback.
     */
    @Throws(Exception::class)
    fun setupCastPlayer() {
        DebugLogHelper.logMessage("VideoPlayerHelper#setupCastPlayer")

        DebugLogHelper.logMessage(
            "VideoPlayerHelper#setupCastPlayer: mr_button_light exits: " +
                    context.resources.getIdentifier(
                        "mr_button_light",
                        "drawable",
                        context.packageName
                    )
        )

        // Find the MediaRouteButton
        mediaRouteButton = playerView.findViewById(R.id.media_route_button)


        // Reads the MediaRouteButton style through a MediaRouter-themed context to take the
        // drawable at index 2 and tint it white.
        val contextWrapper: ContextWrapper = ContextThemeWrapper(context, R.style.Theme_MediaRouter)
        val typedArray =
            contextWrapper.obtainStyledAttributes(
                null,
                androidx.mediarouter.R.styleable.MediaRouteButton,
                R.attr.mediaRouteButtonStyle,
                0
            )
        // Tint the cast icon white
        val drawable: Drawable? = typedArray.getDrawable(2)
        if (drawable != null) {
            try {
                DrawableCompat.setTint(drawable, Color.parseColor("#FFFFFF"))
                mediaRouteButton?.setRemoteIndicatorDrawable(
                    drawable
                )
            } catch (e: Exception) {

            }

        }

        try {
            typedArray.recycle()
        } catch (e: Throwable) {
        }

        // Binds the route button to the Cast framework using the application context.
        CastButtonFactory.setUpMediaRouteButton(
            context.applicationContext,
            mediaRouteButton
        )

        // Initialize CastContext
        castContext = CastContext.getSharedInstance(context)

        // The button is shown whenever the cast state differs from 1; the listener below hides it
        // on 1 and shows it again from GONE on any other state.
        if (castContext?.castState != 1) {
            mediaRouteButton?.setVisibility(View.VISIBLE)
        }


        castContext!!.addCastStateListener { castState: Int ->
            if (castState == 1) {
                mediaRouteButton?.setVisibility(View.GONE)
            } else {
                if (mediaRouteButton?.getVisibility() == View.GONE) {
                    mediaRouteButton?.setVisibility(View.VISIBLE)
                }
            }
        }

        // Initialize Cast Player
        castPlayer = CastPlayer(castContext!!)

        // Add session availability listener
        castPlayer?.setSessionAvailabilityListener(object : SessionAvailabilityListener {
            override fun onCastSessionAvailable() {
                Timber.d("onCastSessionAvailable: ")
                switchToCast()
            }

            override fun onCastSessionUnavailable() {
                Timber.d("onCastSessionUnavailable: ")
                switchToLocal()
            }
        })


    }


    /**
     * Check if currently casting to a remote device
     */
    fun isCasting(): Boolean {
        // Both the flag and the view's player type must agree, so a cast player held during a
        // fallback does not count.
        return castActive && player != null && player is CastPlayer
    }

    /**
     * Get the current volume level
     * @return The current volume level (0.0 to 1.0)
     */
    fun getVolume(): Float {
        // Reads the cast session volume while the view shows the cast player, otherwise the
        // ExoPlayer volume; it is 0 when neither exists.
        return if (player != null && player is CastPlayer) {
            castContext?.sessionManager?.currentCastSession?.volume?.toFloat()
                ?: 0.0f
        } else {
            exoPlayer?.volume ?: 0f
        }
    }

    /**
     * Set the volume level
     * @param volume The volume level to set (0.0 to 1.0)
     */
    fun setVolume(volume: Float) {
        // Routes to the cast session or ExoPlayer in the same way as getVolume; cast failures are
        // only logged.
        if (player != null && player is CastPlayer) {

            try {
                castContext?.sessionManager?.currentCastSession?.setVolume(volume.toDouble())
            } catch (e: Exception) {
                Timber.e(e)
            }
        } else {
            exoPlayer?.setVolume(volume)
        }
    }

    /**
     * Check if the current volume is zero or negative
     * @return true if volume is zero or negative, false otherwise
     */
    fun isVolumeZero(): Boolean {
        return getVolume() <= 0.0f
    }


    /**
     * Mute the media player by setting volume to 0
     */
    fun muteVolume() {
        // muted is set only when a volume was actually applied, so with no session or player the
        // flag stays unchanged.
        if (player != null && player is CastPlayer) {
            if (castContext?.sessionManager?.currentCastSession != null) {
                try {
                    castContext!!.sessionManager.currentCastSession.setVolume(0.0)
                    muted = true
                } catch (ioException: IOException) {
                    Timber.e(ioException)
                }
            }
        } else {
            if (exoPlayer != null) {
                exoPlayer!!.setVolume(0.0f)
                muted = true
            }
        }
    }

    /**
     * Toggle mute state - mutes if not muted, unmutes if muted
     */
    fun toggleMute() {

        // Decides from the actual volume, not the muted flag, and unmuting restores the fixed
        // default rather than the earlier level.
        if (isVolumeZero()) {
            restoreVolume()
        } else {
            muteVolume()
        }

    }

    /**
     * Restore the volume to the default value
     */
    private fun restoreVolume() {
        // Uses 0.5 for both the cast session and ExoPlayer, clearing muted only when the volume
        // was applied.
        if (player != null && player is CastPlayer) {
            if (castContext?.sessionManager?.currentCastSession != null) {
                try {
                    castContext!!.sessionManager.currentCastSession.setVolume(DEFAULT_VOLUME_DOUBLE)
                    muted = false
                } catch (ioException: IOException) {
                    Timber.e(ioException)
                }
            }
        } else {
            if (exoPlayer != null) {
                exoPlayer!!.setVolume(DEFAULT_VOLUME)
                muted = false
            }
        }
    }

    /**
     * Returns false when no cast context has been set up.
     */
    fun dispatchCastKeyEvent(event: KeyEvent): Boolean {
        return castContext?.onDispatchVolumeKeyEventBeforeJellyBean(event) == true
    }


    /**
     * Setting destroyed makes later initPlayer calls return at once; both players are then
     * released and dropped.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        destroyed = true
        release()


        exoPlayer?.release()
        exoPlayer = null
        castPlayer?.release()
        castPlayer = null
    }

}
