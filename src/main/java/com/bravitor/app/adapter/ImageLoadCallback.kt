/*
 * Glide listener for loadImageWithFallback that hides the progress bar on either outcome and,
 * after a failure, makes a single retry with the fallback URL. The retry is posted through the
 * handler instead of starting a new load from inside Glide's failure callback. The retry passes no
 * listener, so a second failure ends there and the bar stays hidden.
 */
package com.bravitor.app.adapter

import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.isNotNullOrBlank
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * view and imageRef receive the same ImageView from loadImageWithFallback; failure handling clears
 * the image through both.
 */
internal class ImageLoadCallback(
    private val view: ImageView,
    private val progressBar: ProgressBar?,
    private val primaryUrl: String?,
    private val fallbackUrl: String?,
    private val handler: Handler,
    private val imageRef: ImageView
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        glideException: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // The image is cleared and the bar hidden before deciding whether to retry.
        view.setImageDrawable(null)
        progressBar?.visibility = View.GONE
        // Retry with the fallback image when the primary one failed
        if (primaryUrl.isNotNullOrBlank() && fallbackUrl.isNotNullOrBlank()) {
            handler.post {
                // Retries only when both URLs were set, which means the primary was the one that
                // failed.
                reloadImage(
                    view,
                    fallbackUrl
                )
            }
        } else {
            // With no second URL to try, the image is left empty.
            imageRef.setImageBitmap(null)
        }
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
        return false
    }

    private fun reloadImage(view: ImageView, imageUrl: String?) {
        AppHelper.loadImageDrawable(view, imageUrl, null)
    }
}
