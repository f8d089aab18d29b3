/*
 * Handles incoming Firebase Cloud Messaging pushes and token refreshes. A message whose data
 * carries a "notification" JSON entry is parsed with Gson into a NotificationModel and routed by
 * type. Payment, email-login, certificate-change and clear-link-action types only trigger side
 * effects and return. Other types are filtered by purchase state, restriction, version window and
 * user alert preferences, and their video or anime record is completed and stored in the database
 * on an IO coroutine. The notification is then posted to the main thread, where ImageLoadAsyncTask
 * downloads an image with Glide and passes the bitmap, or null, to NotificationHelper. Messages
 * without that data key but with a plain notification body are shown as simple text notifications.
 */
package com.bravitor.app.firebase

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import com.bravitor.app.App
import com.bravitor.app.activities.LoginActivity
import com.bravitor.app.api.AppApi
import com.bravitor.app.api.repo.UserRepository
import com.bravitor.app.events.LinkHolder
import com.bravitor.app.helper.AppPrefs
import com.bravitor.app.helper.NotificationHelper
import com.bravitor.app.helper.safeApi
import com.bravitor.app.model.NotificationModel
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class MyFirebaseMessagingService : FirebaseMessagingService() {

    private val logTag: String = javaClass.simpleName

    private fun showNotificationWithImage(notificationModel: NotificationModel) {
        // AsyncTask.execute must be called from the main thread, which is why onMessageReceived
        // reaches this method through a main-looper Handler.
        ImageLoadAsyncTask(notificationModel).execute()
    }

    /**
     * Picks the image URL by notification type, downloads it in doInBackground, and always calls
     * NotificationHelper in onPostExecute on the main thread, so a missing or failed image still
     * yields a notification without a picture.
     */
    class ImageLoadAsyncTask(private val notificationModel: NotificationModel) :
            AsyncTask<Void, Void, Bitmap?>() {
        private val tag: String = ImageLoadAsyncTask::class.java.simpleName

        override fun doInBackground(vararg params: Void?): Bitmap? {
            try {
                // Starts empty, so any type other than the four handled below, or a missing model
                // or image, skips the download and returns null.
                var url: String? = ""
                when {
                    notificationModel.type == NotificationModel.TYPE_NEW_EPISODE ||
                            notificationModel.type == NotificationModel.TYPE_DUB -> {
                        notificationModel.videosModel?.let {
                            it.videoImage?.let { url = it }
                        }
                    }
                    notificationModel.type == NotificationModel.TYPE_NEW_ANIME -> {
                        notificationModel.animeModel?.let {
                            it.image?.let { url = it }
                        }
                    }
                    notificationModel.type == NotificationModel.TYPE_PUBLIC -> {
                        url = notificationModel.image
                    }
                }
                if (!url.isNullOrEmpty()) {
                    val futureTarget = Glide.with(App.instance.applicationContext)
                        .asBitmap()
                        .load(url)
                        .submit()
                    // get() blocks this worker thread until Glide finishes; a load failure throws,
                    // is logged below, and the method returns null.
                    return futureTarget.get()
                }

            } catch (e: Exception) {
                Timber.e(e)
            }
            return null
        }

        override fun onPostExecute(bitmap: Bitmap?) {
            try {
                NotificationHelper(App.instance.applicationContext).showNotification(bitmap, notificationModel)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Timber.d("onMessageReceived: %s", remoteMessage)

        // Check if message contains a data payload.
        if (remoteMessage.data.containsKey("notification")) {
            try {


                val notificationModel =
                    Gson().fromJson(
                        remoteMessage.data["notification"],
                        NotificationModel::class.java
                    )

                // subType 1 reaches only users with an active purchase and subType 2 only users
                // without one; any other value reaches everyone.
                if (notificationModel.subType == 1 && !App.isPurchaseActive)
                    return
                if (notificationModel.subType == 2 && App.isPurchaseActive)
                    return


                // Payment messages refresh the user on a background coroutine and never show a
                // notification; sync errors are only logged.
                if (notificationModel.type == NotificationModel.TYPE_PAYMENT_NOTIFICATION) {
                    GlobalScope.launch {
                        try {
                            UserRepository.syncUser(false)
                        } catch (e: Throwable) {
                            Timber.e(e)
                        }
                    }
                    return
                }

                // A login link is handled only while no user is stored. If LoginActivity is in the
                // foreground the link is posted over EventBus; otherwise a notification opens
                // LoginActivity with the link as an extra.
                if (notificationModel.type == NotificationModel.TYPE_EMAIL_LOGIN) {
                    if (App.instance.prefs.user == null) {
                        if (!notificationModel.link.isNullOrBlank()) {
                            val requestCode = notificationModel.type
                            if (LoginActivity.isResumed()) {
                                EventBus.getDefault().post(LinkHolder(notificationModel.link!!))
                            } else {
                                val intent = Intent(this, LoginActivity::class.java)
                                intent.putExtra("link", notificationModel.link)
                                // CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity
                                // instance instead of stacking a new one.
                                intent.flags =
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

                                // The request code is the message type and FLAG_CANCEL_CURRENT
                                // replaces an earlier pending intent with the same code, so
                                // tapping opens the newest link.
                                val pendingIntent =
                                    PendingIntent.getActivity(
                                        this,
                                        requestCode,
                                        intent,
                                        PendingIntent.FLAG_CANCEL_CURRENT
                                    )

                                val nb = NotificationHelper(App.instance.applicationContext)
                                nb.showIntentNotification(
                                    "Login success",
                                    "Tap here to complete login process.", null, pendingIntent
                                )
                            }
                        }
                    }
                    return
                }


                // Because this check comes after the payment and login branches, those types are
                // exempt. When the app is not restricted, only messages with allowNotAnime
                // continue.
                if (!App.isRestricted && !notificationModel.allowNotAnime)
                    return

                val minVersion = notificationModel.minVersion
                // The version window is checked against 47: minVersion 50 drops the message,
                // maxVersion 40 drops it, and a null bound leaves that side open.
                if ((minVersion ?: 0) > 47)
                    return

                val maxVersion = notificationModel.maxVersion
                if (maxVersion != null && maxVersion < 47)
                    return


                // Clears the stored host and the cached API instance, then returns without showing
                // anything.
                if (notificationModel.type == NotificationModel.TYPE_CERTIFICATE_CHANGE) {
                    AppPrefs.instance2.host2 = null
                    AppApi.clearInstance()
                    return
                }
                if (notificationModel.type == NotificationModel.TYPE_CLEAR_LINK_ACTIONS) {
                    AppPrefs.instance2.setCodeActions(null)
                    return
                }



                // When the video has an id but a blank title, the full record is fetched first. If
                // the fetch yields no data, videosModel becomes null and nothing is inserted. This
                // coroutine runs alongside the display path below, so the notification may use
                // either the original or the fetched model.
                if (notificationModel.videosModel != null) {
                    GlobalScope.launch(Dispatchers.IO) {
                        notificationModel.videosModel?.let {
                            if (it.videoId > 0 && it.videoTitle.isNullOrBlank())
                                notificationModel.videosModel = safeApi { getVideo(it.videoId) }.data
                        }
                        notificationModel.videosModel?.let {
                            App.database.episodeDao().insert(it)
                        }
                    }
                }
                // Each content type is gated by its own alert preference, and dub alerts also
                // require a video model. A type not named here that passes the earlier filters is
                // shown unconditionally.
                if (notificationModel.type == NotificationModel.TYPE_DUB) {
                    if (notificationModel.videosModel == null || !App.instance.prefs.isDubEpisodeAlert)
                        return
                } else if (notificationModel.type == NotificationModel.TYPE_NEW_ANIME) {
                    if (notificationModel.animeModel != null) {
                        GlobalScope.launch(Dispatchers.IO) {
                            notificationModel.animeModel?.let {
                                if (it.animeId > 0 && it.title.isNullOrBlank())
                                    notificationModel.animeModel = safeApi { getAnime(it.animeId) }.data
                            }
                            notificationModel.animeModel?.let {
                                App.database.animeDao().insertAnime(it)
                            }
                        }
                    }
                    if (!App.instance.prefs.isNewAnimeAlert)
                        return
                } else if (notificationModel.type ==
                    NotificationModel.TYPE_NEW_EPISODE
                ) {
                    if (!App.instance.prefs.isNewEpisodeAlert)
                        return
                }
                // onMessageReceived runs off the main thread, so starting the AsyncTask is handed
                // to the main looper.
                Handler(Looper.getMainLooper()).post { showNotificationWithImage(notificationModel) }

            } catch (e: Exception) {
                Timber.e(e)
            }

        } else if (remoteMessage.notification != null) {
            // Fallback for messages that carry only a notification payload; an empty body shows
            // nothing.
            remoteMessage.notification?.body?.let {
                if (it.isNotEmpty()) {
                    NotificationHelper(this).showSimpleNotification("AnimeTube", it)
                }
            }
        }
    }

    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)
        Timber.tag(logTag).d("Refreshed token received")

        // Resets the prefs flag set through setIsToken47 and stores the refreshed token in
        // fcmToken.
        App.instance.prefs.setIsToken47(false)
        App.instance.prefs.fcmToken = refreshedToken
    }


}
