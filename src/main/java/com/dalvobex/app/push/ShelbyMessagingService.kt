/*
 * Handles FCM callbacks. onNewToken saves the token through PushPrefs, which clears the synced
 * flag when the token changes, then uploads it with the per-install device token and marks it
 * synced only if the upload returns true. onMessageReceived builds a PushMessage from notification
 * and data fields and passes it to NotificationHelper.
 */
package com.dalvobex.app.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * FCM delivery path: stores and uploads new FCM tokens and displays received
 * messages via NotificationHelper.
 */
class ShelbyMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        PushPrefs.saveFcmToken(applicationContext, token)
        try {
            val deviceToken = PushPrefs.deviceToken(applicationContext)
            if (PushApi.uploadFcmToken(deviceToken, token, "1.0.3-debug")) {
                PushPrefs.markFcmSynced(applicationContext)
            }
        } catch (_: Exception) {
            // best-effort
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val data = remoteMessage.data
        val notification = remoteMessage.notification

        // Messages with no title in either the notification or the data payload are dropped.
        val title = notification?.title ?: data["title"] ?: return
        val body = notification?.body ?: data["body"] ?: ""
        val channel = data["channel"] ?: notification?.channelId ?: "general"
        val url = data["url"]?.takeIf { it.isNotBlank() }
        val image = data["image"]?.takeIf { it.isNotBlank() }
        // Without a parseable data id, the low 31 bits of the current time give a non-negative
        // fallback id.
        val id = data["id"]?.toLongOrNull() ?: (System.currentTimeMillis() and 0x7FFFFFFF)

        NotificationHelper.show(
            applicationContext,
            PushMessage(id = id, channel = channel, title = title, body = body, url = url, image = image)
        )
    }
}
