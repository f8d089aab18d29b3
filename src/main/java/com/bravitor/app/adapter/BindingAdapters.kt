/*
 * Turns raw numbers, date strings and season/episode fields into display text, and loads remote
 * images into views found inside a ViewGroup. The image loaders scan the group's direct children
 * for an image view and a ProgressBar, show the bar, pass the URL to AppHelper.loadImageDrawable
 * with a Glide RequestListener, and hide the bar in both the failure and success callbacks.
 * loadImageWithFallback hands off to ImageLoadCallback, which can retry once with a second URL.
 * Every method changes views, so callers stay on the main thread; loadProgressImage posts its work
 * to Dispatchers.Main itself.
 */
package com.bravitor.app.adapter

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.setTimeText
import com.bravitor.app.model.EpisodeModel
import com.bravitor.app.model.EpisodeWallModel
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import de.hdodenhof.circleimageview.CircleImageView

import timber.log.Timber

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.util.Locale
import java.util.Random

/**
 * Row binders for the adapter package. When App.getInstance().isDebugMode() is set, most of these force a
 * fixed text color before writing the text.
 */
object BindingAdapters {
    @JvmStatic
    fun setDurationText(textView: TextView, seekPosition: Long) {
        if (App.getInstance().isDebugMode()){
            textView.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.white))
        }
        // The arithmetic treats seekPosition as seconds: 3725 gives 1 h, 2 min, 5 s and prints
        // "01:02:05", while 125 gives "02:05".
        val hours = seekPosition / 3600
        val minutes = seekPosition % 3600 / 60
        val seconds = seekPosition % 60
        // The hours field appears only when it is non-zero, and %02d is a minimum width, so 100 or
        // more hours prints three digits.
        if (hours == 0L) {
            textView.text = String.format(Locale.US, "%02d:%02d", minutes, seconds)
        } else {
            textView.text =
                String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
        }
    }

    @JvmStatic
    fun setViewsCount(textView: TextView, views: Long) {
        if (App.getInstance().isDebugMode()){
            textView.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.textSecondary))
        }
        // Only exactly 1 takes the singular string; 0 and every other value below 1000 fall
        // through to the plural branch.
        if (views == 1L) {
            textView.text =
                views.toString() + " " + App.getInstance().getString(R.string.View)
        } else if (views >= 1000000) {
            // Millions are shown as one rounded decimal plus "M", and a rounded value ending in
            // ".0" drops that suffix, so the label reads "3M" rather than "3.0M".
            var unit = AppHelper.roundFloat(views / 1000000f, 1).toString()
            if (unit.endsWith(".0")) {
                unit = unit.substring(0, unit.length - 2)
            }
            textView.text =
                unit + "M " + App.getInstance().getString(R.string.Views)
        } else if (views >= 1000) {
            // The thousands branch works the same way with "K": 2500 views gives 2.5 and the text
            // "2.5K Views".
            var unit = AppHelper.roundFloat(views / 1000f, 1).toString()
            if (unit.endsWith(".0")) {
                unit = unit.substring(0, unit.length - 2)
            }
            textView.text =
                unit + "K " + App.getInstance().getString(R.string.Views)
        } else {
            textView.text =
                views.toString() + " " + App.getInstance().getString(R.string.Views)
        }
    }

    @JvmStatic
    fun setLikesCount(textView: TextView, likes: Long) {
        if (App.getInstance().isDebugMode()){
            textView.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.white))
        }
        // Uses the same thresholds and ".0" trimming as setViewsCount, with the like/likes strings
        // instead.
        if (likes == 1L) {
            textView.text =
                likes.toString() + " " + App.getInstance().getString(R.string.like)
        } else if (likes >= 1000000) {
            var unit = AppHelper.roundFloat(likes / 1000000f, 1).toString()
            if (unit.endsWith(".0")) {
                unit = unit.substring(0, unit.length - 2)
            }
            textView.text =
                unit + "M " + App.getInstance().getString(R.string.likes)
        } else if (likes >= 1000) {
            var unit = AppHelper.roundFloat(likes / 1000f, 1).toString()
            if (unit.endsWith(".0")) {
                unit = unit.substring(0, unit.length - 2)
            }
            textView.text =
                unit + "K " + App.getInstance().getString(R.string.likes)
        } else {
            textView.text =
                likes.toString() + " " + App.getInstance().getString(R.string.likes)
        }
    }

    @JvmStatic
    fun setTimeAgo(timeTextView: TextView, time: String?) {
        if (App.getInstance().isDebugMode()){
            timeTextView.setTextColor(ContextCompat.getColor(App.getInstance().applicationContext, R.color.white))
        }
        // A null or empty time leaves whatever text the view already holds.
        try {
            if (!time.isNullOrEmpty()) {
                val date = AppHelper.parseIsoDateTime(time)
                setTimeText(timeTextView, date.time)
            }
        } catch (ex: Exception) {
            // A parse or formatting error is logged and swallowed, so the old text also stays in
            // that case.
            Timber.tag("BindingAdapters").e("setYoutubeTimeAgo: %s", ex.message)
            return
        }
    }

    @JvmStatic
    fun setEpisodeText(textView: TextView, episode: EpisodeModel?) {
        // A null episode leaves the view unchanged, including its visibility.
        if (episode == null) return
        // Uses the short "Ep" prefix; only direct callers of setSeasonEpisodeText can ask for
        // "Episode ".
        setSeasonEpisodeText(
            textView,
            episode.seasonType,
            episode.seasonNumber,
            episode.episodeNumber,
            false,
        )
    }

    @JvmStatic
    fun setEpisodeWallText(textView: TextView, episode: EpisodeWallModel?) {
        // Same null handling and short prefix as setEpisodeText, for the wall model.
        if (episode == null) return
        setSeasonEpisodeText(
            textView,
            episode.seasonType,
            episode.seasonNumber,
            episode.episodeNumber,
            false,
        )
    }

    @JvmStatic
    fun setSeasonEpisodeText(
        textView: TextView,
        seasonType: Int?,
        seasonNumber: Int,
        episodeNumber: Int,
        useLongPrefix: Boolean,
    ) {
        // The view is made visible before any branch, so every call that reaches here shows it.
        textView.visibility = View.VISIBLE

        // Any seasonType other than 1, including null, is labelled as a movie: type 2 with season
        // 3 shows "Movie 3".
        if (seasonType == null || seasonType != 1) {
            textView.text = "Movie $seasonNumber"
            return
        }

        // Season 0 is the specials case: episode 7 shows "Special EP 07" and episode 12 shows
        // "Special EP 12".
        if (seasonNumber == 0) {
            textView.text = if (episodeNumber < 10) {
                "Special EP 0$episodeNumber"
            } else {
                "Special EP $episodeNumber"
            }
            return
        }

        // Season 2, episode 5 gives "S02 Ep05" with the short prefix and "S02 Episode 05" with the
        // long one.
        val seasonLabel = if (seasonNumber < 10) "S0$seasonNumber" else "S$seasonNumber"
        val episodeLabelPrefix = if (useLongPrefix) "Episode " else "Ep"
        val episodeLabel = if (episodeNumber < 10) {
            "${episodeLabelPrefix}0$episodeNumber"
        } else {
            "$episodeLabelPrefix$episodeNumber"
        }
        textView.text = "$seasonLabel $episodeLabel"
    }

    @JvmStatic
    fun setTruncatedText(subtitle: TextView, text: String?) {
        if (App.getInstance().isDebugMode()){
            subtitle.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.white))
        }
        // Text longer than 25 characters is cut to its first 25 plus "...", giving 28 characters;
        // null is passed through and clears the view.
        subtitle.text = if (!text.isNullOrEmpty() && text.length > 25) {
            text.substring(0, 25) + "..."
        } else {
            text
        }
    }

    @JvmStatic
    fun setSecondaryText(text: TextView, subTitle: String?) {
        if (App.getInstance().isDebugMode()){
            text.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.textSecondary))
        }
        // A null subTitle clears the view's text.
        text.text = subTitle
    }

    @JvmStatic
    fun setThemedText(text: TextView, subTitle: String?) {
        // Unlike the other setters, this sets a color in both modes, so the view never keeps the
        // color it had from an earlier bind.
        if (App.getInstance().isDebugMode()){
            text.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.white))
        } else {
            text.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.colorTextBlack))
        }
        text.text = subTitle
    }

    // Tints the image with a random color when there is no image or it fails to load
    @JvmStatic
    fun loadTintedImage(imageView: ImageView, imageUrl: String?) {
        // Removes any tint left by an earlier failed or empty call before loading, or that tint
        // would stay over the new image.
        if (!imageUrl.isNullOrEmpty()) {
            imageView.clearColorFilter()
            AppHelper.loadImageDrawable(imageView, imageUrl, object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    glideException: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Red stays at 255 while green and blue are each random in 0..255, so the tint
                    // always has full red.
                    val random = Random()
                    imageView.setColorFilter(Color.rgb(255, random.nextInt(256), random.nextInt(256)))
                    // Returning false leaves the failure for Glide to handle in its usual way
                    // after the tint is applied.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any?,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
        } else {
            // With no URL nothing is loaded, and the tint goes over whatever image the view
            // already shows.
            val random = Random()
            imageView.setColorFilter(Color.rgb(255, random.nextInt(256), random.nextInt(256)))
        }
    }

    @JvmStatic
    fun loadProgressImage(viewGroup: ViewGroup, episodeModel: EpisodeModel) {
        // launch queues the load on the main thread instead of running it inline; GlobalScope ties
        // it to no lifecycle, so it runs even if the row's view is gone by then.
        GlobalScope.launch(Dispatchers.Main) {
            loadImageWithFallback(viewGroup, episodeModel.videoImage, episodeModel.animeImage)
        }
    }

    @JvmStatic
    fun loadEpisodeWallImage(viewGroup: ViewGroup, model: EpisodeWallModel?) {
        // A null model leaves the group untouched.
        if (model == null) return
        loadImageWithFallback(viewGroup, model.videoImage, model.animeImage)
    }

    // Loads into the first ImageView of the group, showing its ProgressBar while loading
    @JvmStatic
    fun loadImageWithProgress(viewGroup: ViewGroup, imageUrl: String?) {
        // Scans direct children only: the first ImageView is kept, a later ProgressBar replaces an
        // earlier one, and the loop stops once both are found.
        var imageView: ImageView? = null
        var progressBar: ProgressBar? = null
        for (i in 0 until viewGroup.childCount) {
            if (viewGroup.getChildAt(i) is ImageView && imageView == null) {
                imageView = viewGroup.getChildAt(i) as ImageView
            } else if (viewGroup.getChildAt(i) is ProgressBar) {
                progressBar = viewGroup.getChildAt(i) as ProgressBar
            }
            if (imageView != null && progressBar != null) break
        }
        // With no ImageView in the group nothing is loaded and any ProgressBar keeps its current
        // visibility.
        if (imageView != null) {
            if (progressBar != null) {
                progressBar.visibility = View.VISIBLE
                // Tints the spinner with colorGoogle; this two-argument setColorFilter call
                // changes the bar's indeterminate drawable directly.
                progressBar.indeterminateDrawable.setColorFilter(
                    App.getInstance().resources.getColor(R.color.colorGoogle),
                    PorterDuff.Mode.SRC_IN
                )
            }
            AppHelper.loadImageDrawable(imageView, imageUrl, object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    glideException: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure the view is cleared rather than left with the previous row's
                    // image, and the bar is hidden.
                    imageView?.setImageDrawable(null)
                    progressBar?.visibility = View.GONE
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any?,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide put the resource on the target.
                    progressBar?.visibility = View.GONE
                    // No further work on success beyond hiding the bar.
                    return false
                }
            })
        }
    }

    // Loads into a CircleImageView or plain ImageView of the group, falling back to the comment placeholder
    @JvmStatic
    fun loadCommentImage(viewGroup: ViewGroup, imageUrl: String?) {
        // CircleImageView is tested first, so it is never taken as the plain ImageView; the loop
        // stops once a bar and either kind of image view are found.
        var imageView: ImageView? = null
        var circleImageView: CircleImageView? = null
        var progressBar: ProgressBar? = null
        for (i in 0 until viewGroup.childCount) {
            if (viewGroup.getChildAt(i) is CircleImageView && circleImageView == null) {
                circleImageView = viewGroup.getChildAt(i) as CircleImageView
            } else if (viewGroup.getChildAt(i) is ProgressBar) {
                progressBar = viewGroup.getChildAt(i) as ProgressBar
            } else if (viewGroup.getChildAt(i) is ImageView && imageView == null) {
                imageView = viewGroup.getChildAt(i) as ImageView
            }
            if (imageView != null && progressBar != null || circleImageView != null && progressBar != null) break
        }
        // With an empty URL only the circle view gets the placeholder; a plain ImageView keeps its
        // current image.
        if (TextUtils.isEmpty(imageUrl)) {
            progressBar?.visibility = View.GONE
            circleImageView?.setImageResource(R.drawable.comment_placeholder)
            return
        }
        if (progressBar != null) {
            // The bar is shown once even when both image views load, and whichever callback runs
            // first hides it.
            progressBar.visibility = View.VISIBLE
            progressBar.indeterminateDrawable.setColorFilter(
                App.getInstance().resources.getColor(R.color.colorGoogle),
                PorterDuff.Mode.SRC_IN
            )
        }
        // If both kinds of image view were found before the loop stopped, both load the same URL.
        if (imageView != null) {
            AppHelper.loadImageDrawable(imageView, imageUrl, object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    glideException: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // The view is cleared first, then given the comment placeholder.
                    imageView?.setImageDrawable(null)
                    progressBar?.visibility = View.GONE
                    imageView?.setImageResource(R.drawable.comment_placeholder)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any?,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    progressBar?.visibility = View.GONE
                    return false
                }
            })
        }
        if (circleImageView != null) {
            AppHelper.loadImageDrawable(circleImageView, imageUrl, object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    glideException: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    progressBar?.visibility = View.GONE
                    // The circle view gets the same placeholder on failure, without being cleared
                    // first.
                    circleImageView?.setImageResource(R.drawable.comment_placeholder)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any?,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    progressBar?.visibility = View.GONE
                    return false
                }
            })
        }
    }

    // Loads the primary image, or the fallback one when the primary is blank
    fun loadImageWithFallback(viewGroup: ViewGroup, primaryUrl: String?, fallbackUrl: String?) {
        // Same child scan as loadImageWithProgress: first ImageView, a later ProgressBar replacing
        // an earlier one, stop when both are found.
        var imageView: ImageView? = null
        var progressBar: ProgressBar? = null
        for (i in 0 until viewGroup.childCount) {
            if (viewGroup.getChildAt(i) is ImageView && imageView == null) {
                imageView = viewGroup.getChildAt(i) as ImageView
            } else if (viewGroup.getChildAt(i) is ProgressBar) {
                progressBar = viewGroup.getChildAt(i) as ProgressBar
            }
            if (imageView != null && progressBar != null) break
        }
        // With no ImageView there is nothing to load into, so the ProgressBar is left as it is.
        if (imageView == null) return
        // When both URLs are blank the image is cleared and the bar is left untouched.
        if (primaryUrl.isNullOrBlank() && fallbackUrl.isNullOrBlank()) {
            imageView.setImageBitmap(null)
            return
        }
        if (progressBar != null) {
            progressBar.visibility = View.VISIBLE
            progressBar.indeterminateDrawable.setColorFilter(
                ContextCompat.getColor(imageView.context, R.color.colorGoogle),
                PorterDuff.Mode.SRC_IN
            )
        }
        // The no-argument Handler binds to the calling thread's Looper, so the retry later runs on
        // this thread; it needs a thread that has a Looper.
        val handler = Handler()
        // The primary URL is used unless it is blank: with a blank primary the fallback loads
        // directly, and the callback's retry check then fails, so no second attempt is made.
        AppHelper.loadImageDrawable(
            imageView,
            if (primaryUrl.isNullOrBlank()) fallbackUrl else primaryUrl,
            ImageLoadCallback(imageView, progressBar, primaryUrl, fallbackUrl, handler, imageView)
        )
    }

}
