package com.bravitor.app.activities

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.adapter.BindingBaseAdapter
import com.bravitor.app.databinding.VideoPlayerBinding
import com.bravitor.app.fragments.comment.CommentListFragment
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.DebugLogHelper
import com.bravitor.app.helper.VideoPlayerHelper
import com.bravitor.app.model.AnimeModel
import com.bravitor.app.model.EpisodeModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoPlayerActivity :
	BaseActivity(),
	View.OnClickListener,
	SensorEventListener,
	CompoundButton.OnCheckedChangeListener {
	private lateinit var binding: VideoPlayerBinding

	private val commentListFragment = CommentListFragment()

	private val openCommentLayout =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
			if (result.resultCode == Activity.RESULT_OK) {
				lifecycleScope.launch {
					awaitLoadLinks()
				}
			}
		}

	private var sensorManager: SensorManager? = null
	private var pipParamsBuilder: PictureInPictureParams.Builder? = null
	private var playerHelper: VideoPlayerHelper? = null
	private var episodeAdapter: BindingBaseAdapter<EpisodeModel>? = null
	private var originalLayoutParams: ViewGroup.LayoutParams? = null
	private var bottomSheet: e.a.a.a.a? = null

	private var titleView: TextView? = null
	private var avatarView: ImageView? = null
	private var backButton: ImageButton? = null
	private var isLoading = false

	private var episode: EpisodeModel? = null

	private var anime: AnimeModel? = null

	private var audioType: String? = null

	// Quality shown when no quality has been selected yet
	private var retryCount = 0

	private var qualityMap: Map<Int, Pair<Int, Int>> = emptyMap()

	private var alertDialog: AlertDialog? = null

	private fun showPlayerMenu() {
		DebugLogHelper.logMessage("showVideoPlayerMenu")

		// Debug mode builds the sheet with the BottomSheet style, and release mode uses the
		// builder's default.
		val builder =
			if (App.getInstance().isDebugMode()) {
				e.a.a.a.a.e(this, R.style.BottomSheet)
			} else {
				e.a.a.a.a.e(this)
			}
		// An empty map falls back to retryCount, a single entry uses its only key, and several
		// entries use the selected quality before retryCount. For example, {720: ...} gives
		// "720p".
		val qualityValue =
			if (!qualityMap.isEmpty()) {
				if (qualityMap.size == 1) {
					qualityMap.toSortedMap().firstKey().toString()
				} else {
					playerHelper?.getSelectedQuality()?.key?.toString() ?: retryCount.toString()
				}
			} else {
				retryCount.toString()
			}

		builder.c(
			0,
			getString(R.string.video_quality) + " - " + qualityValue + "p",
			AppCompatResources.getDrawable(this, R.drawable.ic_equalizer_black_24dp),
		)
		builder.c(
			1,
			getString(R.string.report),
			AppCompatResources.getDrawable(this, R.drawable.ic_report_black_24dp),
		)
		builder.u { _, _, itemId, _ ->
			when (itemId) {
				0 -> openQualitySheet()
				1 -> showReportDialog()
			}
		}.d().show()
	}

	private fun onFrameCaptureResult(
		bitmap: Bitmap,
		result: d.b.a.a.a.e,
	) {
		// The preview only appears when the capture result reports success. Otherwise the bitmap
		// is ignored.
		if (result.a()) {
			binding.capturePreviewLayout.visibility = View.VISIBLE
			binding.capturedImage.setImageBitmap(bitmap)
			binding.closeCapture.setOnClickListener {
				binding.capturePreviewLayout.visibility = View.GONE
				binding.capturedImage.setImageResource(0)
			}
			binding.saveFrameButton.setOnClickListener {
				showLoading(binding.main, getString(R.string.please_wait), false)
				lifecycleScope.launch {
					// The disk write runs on the IO dispatcher. The toast and view updates after
					// it run back on the coroutine's main context.
					withContext(BaseActivity.ioDispatcher) {
						saveBitmapToPictures(bitmap)
					}
					Toast.makeText(
						App.getInstance().applicationContext,
						"Image saved in Pictures folder",
						Toast.LENGTH_LONG,
					).show()
					// The bitmap is detached from the view once it is written, and the preview is
					// hidden.
					binding.capturedImage.setImageResource(0)
					binding.capturePreviewLayout.visibility = View.GONE
					hideLoading(binding.main)
				}
			}
			binding.downloadFrameButton.setOnClickListener {
				showLoading(binding.main, getString(R.string.please_wait), false)
				lifecycleScope.launch {
					withContext(BaseActivity.ioDispatcher) {
						writeBitmapToPictures(bitmap)
					}
					binding.capturedImage.setImageResource(0)
					binding.capturePreviewLayout.visibility = View.GONE
					AppHelper.showToast("Image saved in Pictures folder")
					hideLoading(binding.main)
				}
			}
		}
	}

	private fun setOrientation(orientation: Int) {
		// The current params are kept before they are replaced with MATCH_PARENT, so leaving
		// fullscreen can restore the old size.
		originalLayoutParams = binding.playerContainer.layoutParams
		enterFullScreen()

		val displayMetrics = DisplayMetrics()
		windowManager.defaultDisplay.getMetrics(displayMetrics)
		binding.playerContainer.layoutParams = RelativeLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT,
		)

		try {
			// 0 locks landscape and 1 locks reverse landscape. Any other value leaves the
			// orientation alone, yet the player still goes fullscreen.
			if (orientation == 0) {
				requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
			} else if (orientation == 1) {
				requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
			}
		} catch (e: Exception) {
			DebugLogHelper.recordException(e)
		}
		backButton?.setImageResource(R.drawable.ic_fullscreen_exit_black_24dp)
		// Marks playback to resume once the layout and orientation change has settled.
		playerHelper?.setPendingResume(true)
		titleView?.visibility = View.VISIBLE
		titleView?.text = episode?.videoTitle
	}

	private fun showMessageAndClose(
		message: String,
		close: Boolean = true,
	) {
		// Any open dialog is cancelled before the activity may finish, and close defaults to true.
		AppHelper.openPlayStore(this, message)
		alertDialog?.cancel()
		if (close) finish()
	}

	private fun showShareOptions() {
		DebugLogHelper.logMessage("showVideoShareOptions")
		val builder =
			if (App.getInstance().isDebugMode()) {
				e.a.a.a.a.e(this, R.style.BottomSheet)
			} else {
				e.a.a.a.a.e(this)
			}

		builder.a(0, R.string.share_on_wall)
		builder.a(1, R.string.share_with_other_apps)
		builder.u { _, _, itemId, _ ->
			when (itemId) {
				0 -> shareOnWall()
				1 -> shareLink()
			}
		}.d().show()
	}

	private fun openQualitySheet() {
		DebugLogHelper.logMessage("openQualityBottomSheet")
		// The previous quality sheet is cancelled first, so only one is ever open and bottomSheet
		// holds the current one.
		bottomSheet?.cancel()
		val builder =
			if (App.getInstance().isDebugMode()) {
				e.a.a.a.a.e(this, R.style.BottomSheet)
			} else {
				e.a.a.a.a.e(this)
			}
		builder.v("Select Quality For Current Selected Server")
		if (!qualityMap.isEmpty()) {
			// Entries are sorted by key, so the menu lists heights from lowest to highest whatever
			// the map's own order.
			for (entry in qualityMap.toSortedMap()) {
				builder.b(entry.key, entry.key.toString() + "p")
			}
		} else {
			// With no qualities known yet, a loading row takes the place of the items.
			builder.x(R.layout.layout_loading_item)
		}
		bottomSheet =
			builder.u { _, _, _, id ->
				// The item id is the quality height in pixels
				val selectedQuality = id.toInt()
				when (selectedQuality) {
					360 -> App.getInstance().prefs.setPreferredHeight(360)
					480 -> App.getInstance().prefs.setPreferredHeight(480)
					720 -> App.getInstance().prefs.setPreferredHeight(720)
					1080 -> App.getInstance().prefs.setPreferredHeight(1080)
				}
				onVideoQualityChanged(selectedQuality)
			}.d()
		bottomSheet?.N()
	}

	/**
	 * Shows the loading overlay.
	 * */
	private fun showLoadingOverlay() {
		// Alpha is reset as well as visibility, since making the view visible alone would keep
		// whatever alpha was last set.
		binding.loadingOverlay.alpha = 1f
		binding.loadingOverlay.visibility = View.VISIBLE
	}

	private fun updateDownloadButton(removeDownload: Boolean) {
		// true shows the download action, and false shows delete for an episode already
		// downloaded.
		if (removeDownload) {
			binding.downloadIcon.setImageResource(R.drawable.ic_cloud_download_black_24dp)
			binding.downloadLabel.text = getString(R.string.download)
		} else {
			binding.downloadIcon.setImageResource(R.drawable.ic_delete_black_24dp)
			binding.downloadLabel.text = getString(R.string.delete)
		}
	}

	companion object
}
