/*
 * Builds and posts every notification on one channel. showNotification picks the tap target, fills
 * the title and text from fallbacks, wraps the intent in a PendingIntent and passes it to
 * showIntentNotification. showSimpleNotification also uses showIntentNotification, with no tap
 * action. Notification ids and PendingIntent request codes come from one counter in the companion,
 * shared by all instances in the process.
 */
package com.bravitor.app.helper

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bravitor.app.activities.DetailActivity
import com.bravitor.app.activities.HomeActivity
import com.bravitor.app.activities.VideoPlayerActivity
import com.bravitor.app.model.NotificationModel

/**
 * Posts the push notifications: an episode opens the player, a new anime its detail page, a public
 * message its link (or the home screen).
 */
class NotificationHelper(private val context: Context) {

    fun showNotification(bitmap: Bitmap?, model: NotificationModel) {
        val episode = model.videosModel
        val anime = model.animeModel
        // The checks run top to bottom: an episode or dub type with no episode attached falls
        // through to the link check and then to the home screen.
        val intent = when {
            (model.type == NotificationModel.TYPE_NEW_EPISODE || model.type == NotificationModel.TYPE_DUB) && episode != null ->
                VideoPlayerActivity.createIntent(context, episode.videoId, model.type == NotificationModel.TYPE_DUB, true)
            model.type == NotificationModel.TYPE_NEW_ANIME && anime != null -> DetailActivity.newIntent(context, anime.animeId)
            !model.link.isNullOrBlank() -> Intent(Intent.ACTION_VIEW, Uri.parse(model.link))
            else -> HomeActivity.newIntent(context)
        }
        // Each text falls back from the model's own field to the attached episode or anime, then
        // to an empty string.
        val title = model.title ?: episode?.animeTitle ?: anime?.title ?: ""
        val body = model.body ?: episode?.videoTitle ?: ""
        // The request code is the current nextId, the same value that showIntentNotification then
        // uses as the notification id before incrementing it. FLAG_ACTIVITY_NEW_TASK is needed to
        // start an activity from outside an activity. FLAG_IMMUTABLE is required when targeting
        // Android 12 or higher.
        val pendingIntent = PendingIntent.getActivity(
            context, nextId, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        showIntentNotification(title, body, bitmap, pendingIntent)
    }

    fun showIntentNotification(title: String, text: String, bitmap: Bitmap?, pendingIntent: PendingIntent?) {
        // An icon id of 0 means the app has no icon set, so the system chat icon is used instead.
        val builder = NotificationCompat.Builder(context, createChannel())
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.stat_notify_chat)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
        if (bitmap != null) {
            builder.setLargeIcon(bitmap)
                .setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(text))
        } else {
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(text))
        }
        // Incrementing after each post gives every notification a new id, so within one process
        // run a later post does not replace an earlier one.
        NotificationManagerCompat.from(context).notify(nextId++, builder.build())
    }

    fun showSimpleNotification(title: String, body: String) = showIntentNotification(title, body, null, null)

    private fun createChannel(): String {
        // Channels exist only from Android 8.0. Creating a channel whose id already exists keeps
        // the importance the user chose, so this runs on every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        return CHANNEL_ID
    }

    companion object {
        private const val CHANNEL_ID = "default"
        private var nextId = 1
    }
}
