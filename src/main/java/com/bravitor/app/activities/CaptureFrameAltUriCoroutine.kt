/*
 * Returns the Uri of the image the activity builds from the bitmap with share = true; it may be
 * null.
 */
package com.bravitor.app.activities

import android.graphics.Bitmap
import android.net.Uri

class CaptureFrameAltUriCoroutine(private val activity: VideoPlayerActivity, private val bitmap: Bitmap) {
  fun run(): Uri? {
    return activity.buildShareImage(bitmap, share = true)
  }
}
