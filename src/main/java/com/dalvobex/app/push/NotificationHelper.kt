/*
 * Turns one PushMessage into a system notification. It makes sure a channel exists for the
 * message's channel and sets the title and text. It adds a tap action that opens the url when
 * there is one, and a big picture when the image downloads.
 */
package com.dalvobex.app.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import com.dalvobex.app.R
import java.net.URL

/** Shows each push message as a notification on its own channel. */
object NotificationHelper {

    fun show(context: Context, message: PushMessage) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel id also serves as its visible name. Re-creating an existing channel is
        // allowed, so no check is needed first.
        manager.createNotificationChannel(
            NotificationChannel(message.channel, message.channel, NotificationManager.IMPORTANCE_DEFAULT)
        )
        val builder = Notification.Builder(context, message.channel)
            .setSmallIcon(R.drawable.ic_stat_push)
            .setColor(context.getColor(R.color.brand))
            .setContentTitle(message.title)
            .setContentText(message.body)
        message.url?.let {
            val open = Intent(Intent.ACTION_VIEW, Uri.parse(it))
            builder.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
        }
        // An image that does not load leaves the notification without it.
        val picture = message.image?.let { runCatching { URL(it).openStream().use(BitmapFactory::decodeStream) }.getOrNull() }
        if (picture != null) builder.setStyle(Notification.BigPictureStyle().bigPicture(picture))
        // The message id, truncated to Int, becomes the notification id, so a later message with
        // the same id replaces the earlier notification.
        manager.notify(message.id.toInt(), builder.build())
    }
}
