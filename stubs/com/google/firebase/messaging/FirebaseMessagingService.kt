// Stand-in for Firebase Cloud Messaging (not served here): the service and the message, with what
// the app reads. Whoever drives the service plays FCM and calls its two methods.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    open fun onNewToken(token: String) {}

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}
}

/**
 * The real RemoteMessage is built from a Bundle, not a map.
 */
class RemoteMessage(val data: Map<String, String>, val notification: Notification? = null) {
    class Notification(val title: String?, val body: String?, val channelId: String?)
}
