/*
 * Calls ShelbyMessagingService directly, as FCM would, against a loopback relay that each test
 * instance starts and the @After method stops. One test follows FCM token upload and the PushPrefs
 * synced flag while the relay goes down. The other checks which payloads become notifications.
 */
package com.dalvobex.app.push

import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import relay.PushRelay

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()
    private val relay = PushRelay().also { PushApi.baseUrl = it.url }
    private val service = Robolectric.setupService(ShelbyMessagingService::class.java)

    @After
    fun stop() = relay.close()

    @Test
    fun newTokenIsUploadedOnceAndAnotherStaysUnsyncedWhileRelayIsDown() {
        service.onNewToken("f1")
        assertEquals("f1" to true, relay.fcmTokens[PushPrefs.deviceToken(app)] to PushPrefs.isFcmSynced(app))
        // From here on the relay is down, so any upload fails.
        relay.close()
        service.onNewToken("f1")
        // Sending the token that is already synced again is expected to keep it marked synced.
        val kept = PushPrefs.isFcmSynced(app)
        service.onNewToken("f2")
        assertEquals(Triple(true, "f2", false), Triple(kept, PushPrefs.fcmToken(app), PushPrefs.isFcmSynced(app)))
    }

    @Test
    fun messageIsShownWithTitleFromNotificationOrData() {
        // This message carries no id, and the count of two below expects it to show nothing.
        service.onMessageReceived(RemoteMessage(mapOf("body" to "B")))
        service.onMessageReceived(RemoteMessage(mapOf("id" to "1", "title" to "T", "body" to "B")))
        service.onMessageReceived(RemoteMessage(mapOf("id" to "2", "channel" to "news"), RemoteMessage.Notification("Hi", "There", null)))
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java))
        fun Notification.parts() = listOf(extras.getString("android.title"), extras.getString("android.text"), channelId)
        assertEquals(2, shown.size())
        // Notification ids follow message ids. When the data has no channel, general is used.
        assertEquals(listOf("T", "B", "general"), shown.getNotification(1).parts())
        assertEquals(listOf("Hi", "There", "news"), shown.getNotification(2).parts())
    }
}
