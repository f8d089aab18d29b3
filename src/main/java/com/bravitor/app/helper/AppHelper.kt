/*
 * Collects app-wide helpers in a singleton: date parsing and formatting between UTC server strings
 * and the device time zone, Glide image loading, and intents for links, the store, email, sharing
 * and messaging. It also holds UI helpers such as toasts, keyboard hiding and a login dialog. Each
 * date helper builds its own SimpleDateFormat instances per call. On failure they variously return
 * the input, an empty string, the current time, null, or a wrapped Exception. Shared state is
 * limited to a cached device id and the current login dialog, which showLoginDialog sets and the
 * click handlers and dismissLoginDialog close.
 */
package com.bravitor.app.helper

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bravitor.app.R
import com.bravitor.app.App
import com.bravitor.app.activities.LoginActivity
import com.bravitor.app.provider.Bdjfldjfkjsoiuer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import de.hdodenhof.circleimageview.CircleImageView
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.branch.referral.util.LinkProperties
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import timber.log.Timber

object AppHelper {

    /**
     * Launches LoginActivity through startActivityForResultSafe so the callback receives its
     * result, then closes the dialog stored by showLoginDialog.
     */
    private fun onLoginClicked(activity: AppCompatActivity, callback: ActivityResultCallback<ActivityResult>, v: View) {
        val intent = Intent(activity, LoginActivity::class.java)
        startActivityForResultSafe(activity, intent, callback)
        currentDialog?.dismiss()
    }

    /**
     * Only closes the stored dialog; nothing is launched and no callback runs.
     */
    private fun onCloseClicked(v: View) {
        currentDialog?.dismiss()
    }

    /**
     * Parses a year-month-day string and returns just its four-digit year. Input that fails to
     * parse comes back unchanged, and null, which makes parse throw, ends up as an empty string
     * through orEmpty.
     */
    @JvmStatic
    fun formatYear(originalDate: String?): String = try {
        val formatterOriginal = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val formatter = SimpleDateFormat("yyyy", Locale.ENGLISH)
        formatter.format(formatterOriginal.parse(originalDate))
    } catch (e: Exception) {
        originalDate
    }.orEmpty()


    /**
     * True only when AppServices reports the exact services name "hms".
     */
    val isHmsClock: Boolean
        get() = AppServices.getServicesName() == "hms"

    fun isNetworkAvailable(): Boolean = isNetworkAvailable
    /**
     * The JvmName on the getter keeps this property's JVM getter from clashing with the
     * isNetworkAvailable() function above. A non-null active network only means some network is
     * connected, not that a server is reachable.
     */
    @get:JvmName("networkAvailable") val isNetworkAvailable: Boolean
        get() {
            val mConnectivityManager = App.instance.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return mConnectivityManager.activeNetworkInfo != null
        }

    /**
     * Parses a fixed cutoff string in the default locale and time zone, so the cutoff is local
     * midnight of that day. Returns true only while the current time is earlier than it.
     */
    fun isBeforeJune8Cutoff(): Boolean
        {
            val today = Date()
            val timeLimit = SimpleDateFormat("yyyy-MM-dd").parse("2021-06-08")
            return today.before(timeLimit)
        }

    /**
     * Same check as isBeforeJune8Cutoff, against a different fixed cutoff string.
     */
    fun isBeforeJune6Cutoff(): Boolean
        {
            val today = Date()
            val timeLimit = SimpleDateFormat("yyyy-MM-dd").parse("2021-06-06")
            return today.before(timeLimit)
        }

    /**
     * get() blocks the calling thread until Glide finishes, so this must not run on the main
     * thread. The loaded bitmap is not assigned to imageView here; the listener is how the caller
     * sees the result or a failure. An empty url clears the view and returns early.
     */
    fun loadBitmapInto(imageView: ImageView, url: String, listener: RequestListener<Bitmap>) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageBitmap(null)
            return
        }
        try {
            Glide.with(imageView.context)
                .asBitmap()
                .load(url)
            .listener(listener)
                .submit()
                .get()
        } catch (e: Exception) {
            Log.e("this", "setImage: ")
        }
    }

    fun logMessage(message: String) {
        Log.e("default", "log: ->$message")
    }

    /**
     * Opens the support contact from App.payModel.appSupport, trying the messaging route only when
     * the value is a web link or one of two messaging packages is installed. A blank value, or
     * neither condition, goes straight to the feedback email and still returns true.
     */
    fun openMessenger(context: Context): Boolean {
        var messengerId = App.payModel.appSupport
        if (!messengerId.isNullOrBlank()) {
            if (messengerId.startsWith("http") || isPackageInstalled("com.facebook.orca") || isPackageInstalled("com.facebook.mlite")) {

                val uri: Uri
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                return try {
                    // A value starting with "http" is used as-is; anything else is treated as an
                    // id and appended to a short messaging URL.
                    uri = Uri.parse(if (messengerId.startsWith("http")) messengerId else "http://m.me/$messengerId")
                    intent.data = uri
                    context.startActivity(intent)
                    true
                } catch (e: Exception) {
                    // The outer result becomes whatever sendFeedbackEmail returns, since it
                    // catches its own failures. The profile-page attempt below runs only if that
                    // call throws.
                    try {
                        sendFeedbackEmail(context)
                    } catch (e: Exception) {
                        if (!messengerId.startsWith("http")) {
                            try {
                                intent.data = Uri.parse("https://www.facebook.com/$messengerId/")
                                context.startActivity(intent)
                                return true
                            } catch (e: Exception) {
                            }
                        }
                        false
                    }
                }
            }
        }

        sendFeedbackEmail(context, false)

        return true
    }

    /**
     * True once more than 200 minutes have passed since prefs.refreshTime. It is false for a
     * refresh time in the future, since minutesSince is then negative.
     */
    val isRecentlyUpdated: Boolean
        get() {
            return minutesSince(App.instance.prefs.refreshTime) > 200L
        }

    /**
     * Only ActivityNotFoundException is caught and turned into a toast; any other exception from
     * startActivity reaches the caller.
     */
    fun openLink(context: Context, link: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(link)
            context.startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            showToast("No Launcher App found try open manually.")
        }
    }

    /** The store's web page of an app. */
    fun playStoreUrl(appPackage: String?) = "https://play.google.com/store/apps/details?id=$appPackage"

    /**
     * Tries the store app's market scheme first; if no activity handles it, falls back to the web
     * page from playStoreUrl, and shows a toast only if that also fails. A null package would read
     * "null" in the web URL through string templating.
     */
    fun openPlayStore(context: Context, appPackage: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackage"))
            context.startActivity(intent)
        } catch (anfe: android.content.ActivityNotFoundException) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl(appPackage)))
                context.startActivity(intent)
            } catch (e: Exception) {
                showToast("No Launcher App found try install manually.")
            }
        }
    }

    /**
     * Returns the two-digit day, a space, then the full month name upper-cased in the default
     * locale. parseServerDateStrict returns the current date instead of throwing, so unparseable
     * input yields today's day and month, not the empty string.
     */
    fun formatDateMonthDay(serverDate: String): String = try {
        val date = parseServerDateStrict(serverDate)
        val monthFormat = SimpleDateFormat("MMMM", Locale.getDefault())
        val dayFormat = SimpleDateFormat("dd", Locale.getDefault())
        val monthName = monthFormat.format(date)
        val dayName = dayFormat.format(date)
        "$dayName ${monthName.uppercase(Locale.getDefault())}"
    } catch (e: Exception) {
        Timber.e(e)
        ""
    }

    /**
     * Going through f.toString() rounds the float's short decimal form, not its binary expansion.
     * ROUND_CEILING rounds toward positive infinity: 1.231f with 2 places gives 1.24, while
     * -1.239f gives -1.23.
     */
    fun roundFloat(f: Float, places: Int): Float {
        val bigDecimal = BigDecimal(f.toString()).setScale(places, BigDecimal.ROUND_CEILING)
        return bigDecimal.toFloat()
    }

    /**
     * The view is cleared first so a previous image is not shown while the new one loads. into()
     * loads asynchronously, and the listener reports success or failure.
     */
    fun loadImageDrawable(imageView: ImageView, imageUrl: String?, listener: RequestListener<Drawable>?) {
        imageView.setImageBitmap(null)
        try {
            Glide.with(imageView.context)
                .load(imageUrl)
                .listener(listener)
                .into(imageView)
        } catch (ignored: Exception) {
            Log.e("this", "setImage: ")
        }
    }

    /**
     * A failure to open the chooser is swallowed, so the caller gets no signal that nothing was
     * shared.
     */
    fun shareText(context: Context, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.putExtra(Intent.EXTRA_SUBJECT, "Anime Fanz Tube App - Free Watch Anime")
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_link)))
        } catch (ignored: Exception) {
        }
    }

    /**
     * Returns two strings: "dd Mon yyyy" and "HH:mm". Digits follow the default locale, while the
     * month comes from the fixed English shortMonthNames.
     */
    @Throws(Exception::class)
    fun formatDateTimeParts(dateStr: String): ArrayList<String> = try {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        // The ParsePosition overload returns null instead of throwing, which lets a date-only
        // string fall back to the second pattern. If that one also fails, its ParseException is
        // rethrown wrapped in Exception. A date-only input gives the time "00:00".
        val givenDateString = inputFormat.parse(dateStr, ParsePosition(0))
            ?: SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dateStr)

        val dateFormat = SimpleDateFormat("yyyy", Locale.getDefault())
        val monthFormat = SimpleDateFormat("MM", Locale.getDefault())
        val dayFormat = SimpleDateFormat("dd", Locale.getDefault())
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        val year = dateFormat.format(givenDateString)
        // MM is 1-based and the array 0-based, so a month of "07" reads index 6, "Jul".
        val month = shortMonthNames[monthFormat.format(givenDateString).toInt() - 1]
        val day = dayFormat.format(givenDateString)
        val time = timeFormat.format(givenDateString)

        val result = ArrayList<String>()
        result.add("$day $month $year")
        result.add(time)
        result
    } catch (e: ParseException) {
        throw Exception(e)
    }

    /**
     * Takes a string resource id; the String overload below instead skips null or empty messages
     * without showing anything.
     */
    fun showToast(id: Int) {
        Toast.makeText(App.instance.applicationContext, id, Toast.LENGTH_SHORT).show()
    }

    private val fullMonthNames = arrayOf("January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December")

    fun showToast(message: String?) {
        if (!message.isNullOrEmpty()) {
            Toast.makeText(App.instance.applicationContext, message, Toast.LENGTH_SHORT).show()
        }
    }

    // Other names callers use
    fun toast(message: String?) = showToast(message)
    fun showMessage(message: String?) = showToast(message)
    fun showMessage(id: Int) = showToast(id)
    fun showToastRes(id: Int) = showToast(id)
    fun saveImage(context: Context, image: Bitmap): Uri = saveBitmapToUri(context, image)
    // Downloads need a signed-in user: true when signed in, else the login dialog is shown
    fun requestStoragePermission(activity: AppCompatActivity, callback: ActivityResultCallback<ActivityResult>) = showLoginDialog(activity, callback)

    /**
     * Reads FLAG_DEBUGGABLE from the installed application info, so it reflects the build's
     * debuggable flag rather than any runtime setting.
     */
    fun isDebugBuild(): Boolean = (App.instance.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /**
     * Formatting to year-month-day and parsing back in the default zone drops the time, giving
     * local midnight of the same calendar day.
     */
    @Throws(Exception::class)
    fun toDateOnly(date: Date): Date = try {
        val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val value = outputFormat.format(date)
        val outputDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        outputDate.parse(value)
    } catch (e: Exception) {
        throw Exception(e)
    }

    /**
     * Returns true when App.instance.user is set, meaning the caller may proceed. Otherwise it
     * shows the login dialog and returns false; the callback then fires only if the user chooses
     * to log in.
     */
    fun showLoginDialog(activity: AppCompatActivity, resultCallback: ActivityResultCallback<ActivityResult>): Boolean = if (null == App.instance.user) {

        val dialogBuilder = AlertDialog.Builder(activity)
        val inflater = LayoutInflater.from(activity)
        val dialogView = inflater.inflate(R.layout.dialog_login, null)
        val loginButton = dialogView.findViewById<Button>(R.id.login)!!
        val closeButton = dialogView.findViewById<Button>(R.id.close)!!
        loginButton.setOnClickListener { v: View -> onLoginClicked(activity, resultCallback, v) }

        closeButton.setOnClickListener { v: View -> onCloseClicked(v) }
        dialogBuilder.setView(dialogView)
        // Stored in the shared field so onLoginClicked, onCloseClicked and dismissLoginDialog can
        // close it. A second call replaces the reference with the newer dialog.
        currentDialog = dialogBuilder.create()
        currentDialog!!.show()
        false
    } else {
        true
    }

    /**
     * Starts empty, so the first getDeviceId call reads the system value. A non-empty value is
     * cached for the life of the process.
     */
    private var deviceId: String? = ""
    /**
     * Holds only the most recently created login dialog; it is not cleared after dismissal.
     */
    private var currentDialog: AlertDialog? = null

    /**
     * Scales by densityDpi over the 160 dpi baseline: 10 dp on a 480 dpi screen gives 30 px.
     */
    fun dpToPx(dp: Float, context: Context): Float = dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)

    /**
     * Reads the date as UTC midnight, re-expresses it in the device zone, and reparses that day as
     * local midnight. In a zone five hours behind UTC, the UTC midnight is 19:00 on the previous
     * local day, so the result is that previous day's local midnight. Any failure logs and returns
     * the current time.
     */
    @Throws(Exception::class)
    fun parseServerDate(ourDate: String): Date = try {
        var outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        outputFormat.timeZone = TimeZone.getTimeZone("UTC")
        val parsed = outputFormat.parse(ourDate)
        outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        outputFormat.timeZone = TimeZone.getDefault()
        val formatted = outputFormat.format(parsed)
        val outputDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        outputDate.parse(formatted)
    } catch (ingored: Exception) {
        Timber.e(ingored)
        Date()
    }

    /**
     * Same conversion and fallback to the current time as parseServerDate. Callers such as
     * formatDateMonthDay and formatEpisodeDate therefore never see an exception from it.
     */
    @Throws(Exception::class)
    fun parseServerDateStrict(ourDate: String): Date = try {
        var outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        outputFormat.timeZone = TimeZone.getTimeZone("UTC")
        val parsed = outputFormat.parse(ourDate)
        outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        outputFormat.timeZone = TimeZone.getDefault()
        val formatted = outputFormat.format(parsed!!)
        val outputDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        outputDate.parse(formatted)!!
    } catch (e: Exception) {
        Timber.e(e)
        Date()
    }

    /**
     * Takes seconds, multiplying by 1000 for milliseconds. The UTC string is handed to
     * parseDateTimeLocal, which reads it back as UTC, so the result is the instant timestamp *
     * 1000. Any failure returns null.
     */
    fun timestampToDate(timestamp: Long): Date? = try {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val strDate = dateFormat.format(Date(timestamp * 1000L))
        parseDateTimeLocal(strDate)
    } catch (e: Exception) {
        null
    }

    @Throws(Exception::class)
    fun parseDateTimeLocal(ourDate: String): Date = try {
        var outputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        outputFormat.timeZone = TimeZone.getTimeZone("UTC")
        val parsed = outputFormat.parse(ourDate)
        outputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        outputFormat.timeZone = TimeZone.getDefault()
        val formatted = outputFormat.format(parsed)
        val outputDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        outputDate.parse(formatted)
    } catch (e: Exception) {
        throw Exception(e)
    }

    /**
     * The 'Z' is matched as a literal, so the UTC zone comes from setting timeZone, not from the
     * text. Reformatting without milliseconds truncates the result to whole seconds, and failure
     * returns the current time.
     */
    fun parseIsoDateTime(ourDate: String): Date = try {
        var outputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        outputFormat.timeZone = TimeZone.getTimeZone("UTC")
        val parsed = outputFormat.parse(ourDate)
        outputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        outputFormat.timeZone = TimeZone.getDefault()
        val formatted = outputFormat.format(parsed)
        val outputDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        outputDate.parse(formatted)
    } catch (e: Exception) {
        Date()
    }

    /**
     * Null, empty and http-prefixed values are returned untouched. Anything else is decrypted with
     * the key from Bdjfldjfkjsoiuer, and a null or empty result, or an exception, falls back to
     * the original value.
     */
    fun decryptLink(url: String?): String? = try {
        if (url.isNullOrEmpty() || url.startsWith("http")) url
        else ConfigCrypto.decrypt(Bdjfldjfkjsoiuer.getDecryptionKey(), url)?.takeIf { it.isNotEmpty() } ?: url
    } catch (e: Exception) {
        DebugLogHelper.recordException(e)
        DebugLogHelper.log("AppHelper#decryptLink:Exception")
        url
    }

    /**
     * Uses cancel rather than dismiss, which would also run a cancel listener had one been set;
     * the field keeps its reference afterwards.
     */
    fun dismissLoginDialog() {
        if (null != currentDialog) {
            currentDialog!!.cancel()
        }
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to email handlers. forService only
     * switches the subject line. Returns false when no activity can start the chooser.
     */
    fun sendFeedbackEmail(context: Context, forService: Boolean = false): Boolean = try {
        val uri = Uri.fromParts("mailto", "feedback@support.example", null)
        val emailIntent = Intent(Intent.ACTION_SENDTO, uri).apply {
            if (forService) {
                putExtra(Intent.EXTRA_SUBJECT, "AnimeTube App Start Issue v47")
            } else {
                putExtra(Intent.EXTRA_SUBJECT, "AnimeTube App Feedback v47")
            }
            putExtra(Intent.EXTRA_TEXT, "Your feedback here!")
        }
        context.startActivity(Intent.createChooser(emailIntent, "Send email..."))
        true
    } catch (e: Exception) {
        // send email client not available
        false
    }

    /**
     * Decodes HTML 4 entities, for example "&amp;" to "&"; on any exception the text comes back
     * unchanged.
     */
    fun unescapeHtml(text: String) =
        try {
            org.apache.commons.lang3.StringEscapeUtils.unescapeHtml4(text)
        } catch (ignore: Exception) {
            text
        }

    /**
     * Timestamps in the future are replaced by the current time, while past or present ones pass
     * through unchanged.
     */
    fun clampToNow(ts: Long): Long {
        val delta = System.currentTimeMillis() - ts
        if (delta < 0) {
            return System.currentTimeMillis()
        }
        return ts
    }

    /**
     * Describes an episode date relative to today: the today string, the tomorrow string, an
     * upper-cased weekday name, or "dd MONTH". Unparseable input becomes the current time through
     * parseServerDateStrict, whose difference from local midnight is under a day and so reads as
     * today.
     */
    fun formatEpisodeDate(episodeDate: String): String = try {
        val weekFormat = SimpleDateFormat("EEEE", Locale.getDefault())
        val maxDate = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)
        val episode = parseServerDateStrict(episodeDate)
        val today = toDateOnly(Date())

        val diffInMillis = episode.time - today.time
        // convert truncates toward zero; 3 days ahead gives 3 and the weekday branch, while 10
        // days gives 10 and the day-month branch.
        val diffInDays = TimeUnit.DAYS.convert(diffInMillis, TimeUnit.MILLISECONDS)

        if (diffInDays == 0L) {
            val context = App.instance
            context.getString(R.string.today)
        } else if (diffInDays == 1L) {
            val context = App.instance
            context.getString(R.string.tomorrow)
        } else if (diffInDays <= 6) {
            val dayName = weekFormat.format(episode)
            dayName.uppercase(Locale.getDefault())
        } else {
            val monthFormat = SimpleDateFormat("MMMM", Locale.getDefault())
            val dayFormat = SimpleDateFormat("dd", Locale.getDefault())
            var result = monthFormat.format(episode)
            val date = dayFormat.format(episode)
            result = "$date ${result.uppercase(Locale.getDefault())}"
            result
        }
    } catch (e: Exception) {
        Timber.e(e)
        ""
    }

    /**
     * Builds a public Branch content object keyed "content/<episodeId>" and link properties
     * carrying video_id for the receiving side.
     */
    fun shareVideoLink(context: Context, episodeId: Int, title: String, videoTitle: String?, imageUrl: String?, callback: Branch.BranchLinkCreateListener) {
        val buo = BranchUniversalObject()
            .setCanonicalIdentifier("content/$episodeId")
            .setTitle(title)
            .setContentDescription(videoTitle)
            .setContentImageUrl(imageUrl.orEmpty())
            .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
        val contentMetadata = LinkProperties()
            .setChannel("animetube")
            .setFeature("sharing")
            .setCampaign("share video")
            .addControlParameter("video_id", episodeId.toString())

        // Link creation is asynchronous, and the callback receives the short URL or an error.
        buo.generateShortUrl(context, contentMetadata, callback)
    }

    /**
     * Indexed by month number minus one in formatDateTimeParts. Kotlin initialises it with the
     * object, before any call that reads it.
     */
    private val shortMonthNames = arrayOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")


    /**
     * Returns the cached id when present; otherwise reads ANDROID_ID and caches it. A null system
     * value makes the !! throw, which is caught and returns an empty string without caching.
     */
    fun getDeviceId(context: Context): String = if (!deviceId.isNullOrEmpty()) {
        deviceId!!
    } else try {
        deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        deviceId!!
    } catch (e: Exception) {
        ""
    }

    /**
     * In both branches width ends up equal to the display width, and height is imageHeight scaled
     * by display width over screenWidth. widthExceeds records which case applied.
     */
    fun computeScaledSize(context: Context, screenWidth: Float, imageHeight: Float): ScaledSize {
        val scaledSize = ScaledSize()
        val displayMetrics = context.resources.displayMetrics
        val width = displayMetrics.widthPixels.toFloat()

        when {
            width > screenWidth -> {
                // With screenWidth 360 and a 1080 px display the increase is 200 percent, so an
                // imageHeight of 100 becomes 300. A 720 px display instead takes the other branch:
                // a 33.3 percent decrease gives 66.7. A screenWidth of zero makes the float
                // division give an infinite or NaN result rather than throwing.
                val increasePercent = (width - screenWidth) / screenWidth * 100
                scaledSize.widthExceeds = true
                scaledSize.width = screenWidth + (width - screenWidth)
                scaledSize.height = increasePercent * imageHeight / 100 + imageHeight

            }

            width <= screenWidth -> {
                val decreasePercent = (screenWidth - width) / screenWidth * 100
                scaledSize.widthExceeds = false
                scaledSize.width = screenWidth - (screenWidth - width)
                scaledSize.height = imageHeight - decreasePercent * imageHeight / 100
            }
        }
        return scaledSize
    }

    /**
     * Inserts the bitmap into MediaStore under a title made from a prefix and the current millis,
     * and parses the returned URI string.
     */
    fun saveBitmapToUri(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path = MediaStore.Images.Media.insertImage(inContext.contentResolver, inImage, "AnimeFanzTubePics-" + System.currentTimeMillis(), null)
        return Uri.parse(path)
    }

    /**
     * Integer division truncates at each step, so 119,999 ms gives 119 seconds and then 1 minute.
     * Future times give negative values.
     */
    fun minutesSince(dateInMilliseconds: Long): Long {
        val currentDate = Date()
        val diff: Long = currentDate.time - dateInMilliseconds
        val seconds = diff / 1000
        return seconds / 60
    }

    /**
     * A null view is a no-op; otherwise the keyboard attached to the view's window token is
     * hidden.
     */
    fun hideKeyboard(view: View?) {
        if (null == view) return
        val inputMethodManager = App.instance.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Membership 3 and 4 each get a 4 px border in their own colour, and every other value gets a
     * 2 px border in the icon colour.
     */
    fun applyBorderStyle(context: Context, imageView: CircleImageView, memberShip: Int) {
        when (memberShip) {
            3 -> {
                imageView.borderWidth = 4
                imageView.borderColor = ContextCompat.getColor(context, R.color.colorThemeDarkRed)
            }

            4 -> {
                imageView.borderWidth = 4
                imageView.borderColor = ContextCompat.getColor(context, R.color.colorGolden)
            }

            else -> {
                imageView.borderWidth = 2
                imageView.borderColor = ContextCompat.getColor(context, R.color.colorIcon)
            }
        }
    }


    /**
     * Returns true if any of three lookups succeeds: application info, package info with
     * activities, then plain package info. Only NameNotFoundException from the first lookup leads
     * to the later ones, and any other exception it throws reaches the caller.
     */
    fun isPackageInstalled(packageName: String): Boolean {
        val packageManager = App.instance.packageManager
        try {
            packageManager.getApplicationInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            try {
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            } catch (ex: Exception) {
                return try {
                    packageManager.getPackageInfo(packageName, 0)
                    true
                } catch (e: Exception) {
                    false
                }
            }
            return true
        }
        return true

    }

    /**
     * Mutable result holder filled by computeScaledSize, with width and height in pixels.
     */
    class ScaledSize {
        var widthExceeds: Boolean = false
        var width: Float = 0.0f
        var height: Float = 0.0f
    }

}
