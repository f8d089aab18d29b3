/*
 * Picks one promotion from the ads cached in preferences and shows it as a full-screen image
 * dialog on a weakly held activity. tryShowAd chooses the ad, and showAd records the show time and
 * package before building the dialog through createDialog. The dialog appears only after its image
 * bitmap has loaded. The helper observes the activity lifecycle so that an open dialog is
 * cancelled on destroy. isRefreshDue compares the recorded show time with the configured interval.
 */
package com.bravitor.app.helper.ad

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.isNotNullOrBlank
import com.bravitor.app.response.AdsResponse
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.lang.ref.WeakReference
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FleekAdHelper(activity: WeakReference<AppCompatActivity>) :
    LifecycleObserver {

    private val activityRef = activity
    /**
     * Loaded from preferences on first use. If preferences return null, this stays null and the
     * read is retried on the next tryShowAd call.
     */
    private var cachedAds: MutableList<AdsResponse.FleekAd>? = null

    init {
        // Registration happens only at construction. If the activity is already collected, no
        // observer is added and onDestroy never runs.
        activityRef.get()?.lifecycle?.addObserver(this)
    }

    private var dialogFleek: Dialog? = null

    /**
     * Scans the ads in order. Ads whose package is installed are skipped. The first uninstalled
     * package that differs from the last shown one is shown at once. Otherwise one ad is picked at
     * random from the candidates. Example: [A installed, B last shown, C link only] gives
     * candidates B and C. Returns true whenever showAd ran, even if no dialog could be built.
     */
    fun tryShowAd(): Boolean {
        if (cachedAds == null)
            cachedAds = App.instance.prefs.getFleekAds()?.toMutableList()

        val fleekAds = cachedAds
        if (fleekAds != null && fleekAds.size > 0) {
            val selectedAds = mutableListOf<AdsResponse.FleekAd>()
            fleekAds.forEach {
                // An ad without a package becomes a candidate only when it carries a non-blank
                // link, and it is never shown immediately.
                if (!it.appPackage.isNotNullOrBlank()) {
                    if (it.adLink.isNotNullOrBlank())
                        selectedAds.add(it)
                    return@forEach
                }
                if (AppHelper.isPackageInstalled(it.appPackage!!)) {
                    return@forEach
                } else {
                    // Showing the same package twice in a row happens only through the random
                    // fallback.
                    if (it.appPackage != App.instance.prefs.getLastFleekAdPackage()) {
                        showAd(it)
                        return true
                    } else {
                        selectedAds.add(it)
                    }
                }
            }
            if (selectedAds.size > 0) {
                showAd(selectedAds[Random().nextInt(selectedAds.size)])
                return true
            }
        }
        return false
    }

    private fun showAd(fleekAd: AdsResponse.FleekAd) {
        // Cancels any earlier dialog so this helper holds at most one.
        dialogFleek?.cancel()
        // Time and package are saved before the dialog is built, so a failed build still counts
        // for isRefreshDue and the repeat rule.
        App.instance.prefs.saveFleekAdShowTime()
        App.instance.prefs.saveLastFleekAdPackage(fleekAd.appPackage)
        try {
            this.dialogFleek = createDialog(activityRef, fleekAd)
        } catch (t: Throwable) {
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        try {
            dialogFleek?.cancel()
        } catch (t: Throwable) {
        }
    }

    private fun createDialog(
        reference: WeakReference<AppCompatActivity>,
        adsResponse: AdsResponse.FleekAd
    ): Dialog? {
        // If the activity has been collected, null is stored in dialogFleek and nothing is shown.
        val activity = reference.get() ?: return null
        val inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_ad, null)
        val imageView = inflate.findViewById<View>(R.id.close) as ImageView
        val teasAppRecomDialogimage = inflate.findViewById<View>(R.id.image) as ImageView
        val dialog = Dialog(activity, R.style.mydialog)
        dialog.setContentView(inflate)
        // A package takes precedence over adLink. The market URI is tried first, and the web store
        // page is used if starting it throws.
        teasAppRecomDialogimage.setOnClickListener {
            dialog.dismiss()
            if (adsResponse.appPackage.isNotNullOrBlank()) {
                try {
                    reference.get()?.startActivity(
                        Intent("android.intent.action.VIEW", Uri.parse("market://details?id=${adsResponse.appPackage}"))
                    )
                } catch (e: Throwable) {
                    // Fall back to the web store page when no market app handles the intent
                    try {
                        reference.get()?.startActivity(
                            Intent("android.intent.action.VIEW", Uri.parse(AppHelper.playStoreUrl(adsResponse.appPackage)))
                        )
                    } catch (e: Throwable) {
                    }
                }
            } else if (adsResponse.adLink.isNotNullOrBlank()) {
                try {
                    reference.get()?.startActivity(Intent("android.intent.action.VIEW", Uri.parse(adsResponse.adLink)))
                } catch (t: Throwable) {
                }
            }
        }

        imageView.setOnClickListener {
            dialog.dismiss()
        }

        AppHelper.loadBitmapInto(
            teasAppRecomDialogimage,
            adsResponse.adImage,
            object : RequestListener<Bitmap> {
                // Returning false leaves the failure to Glide's default handling. The dialog is
                // never shown in this case.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any?,
                    target: Target<Bitmap>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    val originalWidth = resource.width
                    val originalHeight = resource.height
                    val localActivity = reference.get()
                    if (localActivity != null) {
                        // Sizing and showing are done on the main thread, after the bitmap is
                        // ready.
                        GlobalScope.launch(Dispatchers.Main) {
                            val size = AppHelper.computeScaledSize(localActivity, originalWidth.toFloat(), originalHeight.toFloat())
                            val scaledHeight = Math.round(size.height)
                            val windowHeight = activity.resources.displayMetrics.heightPixels
                            val params = teasAppRecomDialogimage.layoutParams as RelativeLayout.LayoutParams
                            // When computeScaledSize reports widthExceeds, the whole image is
                            // fitted into the window height. Otherwise it is cropped to the scaled
                            // height.
                            if (size.widthExceeds) {
                                teasAppRecomDialogimage.scaleType = ImageView.ScaleType.FIT_CENTER
                                params.height = windowHeight
                            } else {
                                teasAppRecomDialogimage.scaleType = ImageView.ScaleType.CENTER_CROP
                                params.height = scaledHeight
                            }
                            teasAppRecomDialogimage.setImageBitmap(resource)
                            dialog.window!!.setLayout(MATCH_PARENT, MATCH_PARENT)
                            try {
                                // Exceptions from show are swallowed, so the ad simply does not
                                // appear if the activity window is no longer valid.
                                dialog.show()
                            } catch (e: Throwable) {
                            }
                        }
                    }
                    // Returning false lets Glide also deliver the bitmap to its target.
                    return false
                }
            }
        )

        return dialog
    }

    companion object {
        /**
         * True only when the minutes since the last saved show time are strictly greater than
         * fleekAdLoadTimeInterval.
         */
        fun isRefreshDue() = AppHelper.minutesSince(App.instance.prefs.getFleekAdShowTime()) > App.appConfig.fleekAdLoadTimeInterval
    }
}
