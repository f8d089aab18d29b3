/*
 * Gives subclasses a shared loader overlay, a single-callback wrapper around the activity-result
 * API, and common coroutine dispatchers with an error handler. showLoader attaches loader_layout
 * to the given container on its first call and only re-shows it after that. It also darkens the
 * status bar and starts an endlessly repeating text-color animator, kept in loaderAnimator.
 * hideLoader hides the overlay, restores the theme's status bar color and cancels that animator,
 * as onDestroy does too. loaderCancelable carries the latest showLoader setting to the overlay's
 * tap handler.
 */
package com.bravitor.app.activities

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.Property
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bravitor.app.App
import com.bravitor.app.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import timber.log.Timber
import kotlinx.coroutines.launch

open class BaseActivity: AppCompatActivity() {

    /**
     * Holds only the latest callback, so if a second launch comes before the first result arrives,
     * both results go to the second callback.
     */
    private var activityCallback: ActivityResultCallback<ActivityResult>? = null
    /**
     * The overlay's click listener reads this when tapped; while it is false, taps do not dismiss
     * the loader until hideLoader sets it back to true.
     */
    private var loaderCancelable=true
    private var loaderAnimator: ObjectAnimator? = null
    /**
     * Registering in a field initializer happens while the activity is being created, before it
     * starts, as the activity-result API requires. Each result goes to whatever callback is stored
     * when it arrives.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        activityCallback?.onActivityResult(it)
    }

    companion object {
        val ioDispatcher = Dispatchers.IO
        val mainDispatcher = Dispatchers.Main

        /** Logs a failure of a coroutine started with it instead of crashing the app. */
        fun coroutineExceptionHandler() = CoroutineExceptionHandler { _, e -> Timber.e(e) }
    }



    /**
     * When nothing has focus, the non-null assertion on currentFocus throws and the empty catch
     * turns the call into a no-op.
     */
    private fun hideKeyboard() {
        try {
            val inputManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(
                currentFocus!!.windowToken,
                0
            )
        } catch (_: Exception) {
        }
    }

    fun launchActivityForResult(intent: Intent, callback: ActivityResultCallback<ActivityResult>) {
        activityCallback = callback
        activityLauncher.launch(intent)
    }

    override fun onDestroy() {
        loaderAnimator?.cancel()
        loaderAnimator = null
        super.onDestroy()
    }

    fun hideLoader(layout: ViewGroup) {
        lifecycleScope.launch {
            loaderCancelable = true

            // Status bar color can only be set from API 21 on; here it goes back to black in dark
            // theme and to dark red otherwise.
            if (Build.VERSION.SDK_INT>20) {
                if(App.themePrefs.isDarkTheme()){
                    window.statusBarColor =
                        ContextCompat.getColor(this@BaseActivity, R.color.colorThemeBlack)
                }else{
                    window.statusBarColor =
                        ContextCompat.getColor(this@BaseActivity, R.color.colorThemeDarkRed)
                }
            }
            layout.findViewById<RelativeLayout>(R.id.loader)?.visibility = View.GONE

            val message = layout.findViewById<TextView>(R.id.messageText)
            val textView = layout.findViewById<TextView>(R.id.loaderText)
            message?.text=""
            // Clears the view animation and stops the infinite color ObjectAnimator started in
            // showLoader.
            textView?.animation = null
            loaderAnimator?.cancel()
            loaderAnimator = null
        }
    }

    fun showLoader(
        layout: ViewGroup,
        loaderText: String,
        cancelable: Boolean = true,
        title: String = "Processing",
    ) {
        lifecycleScope.launch {
            // Skips all overlay work for an activity that is already finishing.
            if(isFinishing)return@launch
            if (Build.VERSION.SDK_INT>20) {
                window.statusBarColor =
                    ContextCompat.getColor(this@BaseActivity, R.color.colorBlack)
            }

            loaderCancelable = cancelable
            hideKeyboard()

            val textColorProperty: Property<TextView, Int> = TextColorProperty(Int::class.java)

            var textView = layout.findViewById<TextView>(R.id.loaderText)

            // Inflate the loader into the layout the first time it is shown
            if (textView == null) {
                textView = run {
                    // Passing the container as root attaches the inflated views to it, so the
                    // lookup that follows finds loaderText among them.
                    LayoutInflater.from(this@BaseActivity).inflate(R.layout.loader_layout, layout)
                    layout.findViewById(R.id.loaderText)
                }
            } else {
                layout.findViewById<RelativeLayout>(R.id.loader)?.visibility = View.VISIBLE
            }


            // The listener is set again on every show and reads loaderCancelable when tapped, so
            // it follows the latest cancelable argument. R.id.loader must exist in layout by now,
            // or the assertion throws.
            layout.findViewById<View>(R.id.loader)!!.setOnClickListener {
                if (loaderCancelable) {
                    hideLoader(layout)
                }
            }
            if (textView != null) {
                // Animate the title's text color towards orange, repeating indefinitely
                val objectAnimator: ObjectAnimator =
                    ObjectAnimator
                        .ofInt(
                            textView,
                            textColorProperty,
                            ContextCompat.getColor(this@BaseActivity, R.color.colorOrange)
                        )
                // With a single target value, the animator reads the start color through
                // TextColorProperty.get when it starts. ArgbEvaluator blends each ARGB channel
                // separately, so every 1000 ms cycle fades from the current text color to orange
                // instead of counting through raw integers.
                objectAnimator.duration = 1000L
                objectAnimator.setEvaluator(ArgbEvaluator())
                val interpolator = DecelerateInterpolator(2.0f)
                objectAnimator.interpolator = interpolator
                // Each showLoader replaces the previous infinite animator on the view, so repeated
                // shows do not stack animators.
                objectAnimator.repeatCount = ObjectAnimator.INFINITE
                loaderAnimator?.cancel()
                loaderAnimator = objectAnimator
                objectAnimator.start()
                textView.text = title
            }

            val message = layout.findViewById<TextView>(R.id.messageText)
            message?.text = if (TextUtils.isEmpty(loaderText)) "" else loaderText

        }
    }
}
