package com.bravitor.app.activities

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.adapter.BindingAdapters
import com.bravitor.app.adapter.BindingBaseAdapter
import com.bravitor.app.api.repo.AnimeRepository
import com.bravitor.app.databinding.VideoPlayerBinding
import com.bravitor.app.fragments.comment.CommentListFragment
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.formatDisplayTime
import com.bravitor.app.helper.launchStateSafeUI
import com.bravitor.app.model.AnimeModel
import com.bravitor.app.model.EpisodeModel
import com.bravitor.app.model.UserModel
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bravitor.app.helper.DebugLogHelper

class VideoPlayerActivity : BaseActivity(), View.OnClickListener, SensorEventListener,
    CompoundButton.OnCheckedChangeListener {
    private lateinit var videoUrl: String
    private var sensorManager: SensorManager? = null
    private var isFullscreen: Boolean = false
    private var videoType: String? = null

    private var isPlaying: Boolean = false
    private var isScreenLocked: Boolean = false
    private var qualityRange: Pair<Int, Int>? = null
    private var dialog: Dialog? = null

    private lateinit var binding: VideoPlayerBinding
    private var episodeList: BindingBaseAdapter<EpisodeModel>? = null
    private var episode: EpisodeModel? = null
    private var user: UserModel? = null
    private var anime: AnimeModel? = null
    private var isLiked: Boolean = false

    private var commentJob: Job? = null

    private var isBackgroundPlayback: Boolean = false
    private var isVideoCompleted: Boolean = false


    private val commentFragment: CommentListFragment = CommentListFragment()

    private fun onDubClick(view: View?) {
        openVideoMenuBottomSheet()
    }

    // Draws the app name as a watermark onto a copy of the bitmap, saves it and optionally shares it
    private fun buildShareImage(bitmap: Bitmap?, share: Boolean): Uri? {
        try {
            val config = bitmap?.config ?: Bitmap.Config.ARGB_8888
            // A recycled bitmap cannot be drawn onto a canvas, so no image is saved or shared for
            // it.
            if (bitmap?.isRecycled == true) {
                return null
            }
            // Reached only when the bitmap is null or not recycled; a null bitmap throws here and
            // the outer catch returns null, so callers must handle a null Uri.
            val bitmapCopy = Bitmap.createBitmap(bitmap!!.width, bitmap.height, config)!!
            val canvas = Canvas(bitmapCopy)
            // Drawing into a fresh copy leaves the caller's bitmap untouched by the watermark.
            canvas.drawBitmap(bitmap, 0f, 0f, null)
            val appName = getString(R.string.app_name)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = Color.WHITE
            paint.textSize = 20f
            paint.style = Paint.Style.FILL
            val bounds = Rect()
            paint.getTextBounds(appName, 0, appName.length, bounds)
            // Text is right-aligned 20px from the right edge and placed at about five sixths of
            // the height, for example 600 for a 720px-high bitmap.
            canvas.drawText(
                appName,
                (bitmap.width - bounds.width() - 20).toFloat(),
                (bitmap.height / 2 + bitmap.height / 3).toFloat(),
                paint
            )
            val uri = AppHelper.saveImage(this, bitmapCopy)
            if (share) {
                // A failure to start the chooser is only logged, so the saved image Uri is still
                // returned.
                try {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "image/*"
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    startActivity(Intent.createChooser(intent, getString(R.string.share_image_using)))
                } catch (e: Exception) {
                    DebugLogHelper.logError(e)
                }
            }
            return uri
        } catch (e: Exception) {
            DebugLogHelper.logError(e)
            return null
        }
    }

    private suspend fun setAnimeModel() = withContext(Dispatchers.IO) {
        // With no episode, anime is left unchanged.
        episode ?: return@withContext
        anime = App.database().animeDao().getAnimeByMalId(episode!!.animeId)
        // When the anime is not in the local database, a minimal model is built from the episode's
        // own title and id so the screen can still show a title.
        if (anime == null) {
            anime = AnimeModel()
            anime?.title = episode?.animeTitle
            anime?.animeId = episode?.animeId ?: 0
        }

    }

    private fun loadVideo(videoId: Int, forceRefresh: Boolean = false) {
        binding.errorLayout.visibility = View.GONE
        binding.loadingLayout.visibility = View.VISIBLE
        user = App.userManager().currentUser()
        // The job is kept in commentJob; calling loadVideo again overwrites the reference without
        // cancelling the earlier fetch.
        commentJob = lifecycleScope.launch {
            fetchVideo(videoId, forceRefresh)
        }
    }

    private fun setEpisodeDetails() {
        DebugLogHelper.logMessage("setEpisodeDetails")
        val ep = episode ?: return
        // Forward and backward buttons are looked up inside the player view's controller layout
        // rather than through the binding.
        binding.playerView.findViewById<View>(R.id.quick_backward)
            .setOnClickListener(this)
        binding.playerView.findViewById<View>(R.id.quick_forward)
            .setOnClickListener(this)
        if (ep.videoDub == 1) {
            binding.subDub.visibility = View.VISIBLE //Sub/Dub enabled
        } else {
            binding.subDub.visibility = View.GONE //Sub/Dub disabled.
        }
        BindingAdapters.bindEpisode(binding.episode, ep)
        binding.releaseDate.text = ep.videoReleaseDate?.formatDisplayTime()
        // The retry runs setEpisodeDetails again after the refresh; if the anime is still missing
        // it refreshes again, so this repeats until a record is found.
        if (anime == null) { // If anime details are not found, refresh the anime list and try again
            lifecycleScope.launch(BaseActivity.coroutineExceptionHandler()) {
                AnimeRepository.refreshAnimeListAsync().await()
                anime = episode?.let { App.database().animeDao().getAnimeByMalId(it.animeId) }
                // The re-entry goes through launchStateSafeUI so the UI is not touched from the
                // background coroutine.
                launchStateSafeUI { setEpisodeDetails() }
            }
            // Returning here defers the bindings below and loadVideo until anime is known, since
            // the title line further down dereferences anime with !!.
            return
        } else { //Anime details found, we can start playing the video.
            updateSubscribeButton()
        }
        BindingAdapters.bindViewCount(binding.viewers, ep.videoViews)
        binding.likeCount.text = ep.videoLikeCounter.toString()
        binding.description.text = ep.videoDescription
        binding.videoTitle.text = ep.videoTitle

        binding.subDub.setOnClickListener(this::onDubClick)

        setTitleText()
        binding.animeTitle.text = anime!!.title

        // A missing image is passed as an empty string so the progress indicator is still cleared
        // by the load callbacks.
        var s = anime?.image
        if (s == null) s = ""
        binding.animeImageProgress.visibility = View.VISIBLE
        AppHelper.loadImageDrawable(binding.animeImage, s, object : RequestListener<Drawable?> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable?>,
                isFirstResource: Boolean
            ): Boolean {
                binding.animeImageProgress.visibility = View.GONE
                // Returning false lets Glide continue its default handling, such as showing an
                // error drawable or the loaded image; the listener only hides the progress
                // indicator.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any?,
                target: Target<Drawable?>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                binding.animeImageProgress.visibility = View.GONE
                return false
            }

        })
        loadVideo(ep.videoId)
    }
}
