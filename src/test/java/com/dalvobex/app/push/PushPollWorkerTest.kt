/*
 * Tests the path from app start to shown notifications. The test queues two messages on a loopback
 * relay and waits for the poll that App schedules. It expects both messages to be shown and acked,
 * which leaves the queue empty.
 */
package com.dalvobex.app.push

import android.app.NotificationManager
import android.os.Looper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import relay.PushRelay
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PushPollWorkerTest {
    @Test
    fun appStartSchedulesPollThatShowsAndAcks() = PushRelay().use { relay ->
        val app = RuntimeEnvironment.getApplication()
        val queue = relay.queue(PushPrefs.deviceToken(app))
        queue += JSONObject("""{"id":7,"title":"One"}""")
        queue += JSONObject("""{"id":8,"title":"Two"}""")
        // Set last: a poll before this fails and is retried.
        PushApi.baseUrl = relay.url
        // The loop runs at most 100 rounds. Each round moves the main looper forward 30 seconds
        // and sleeps 100 ms so background work can reach the relay. It stops early once acks empty
        // the queue.
        for (i in 1..100) {
            if (queue.isEmpty()) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
            Thread.sleep(100)
        }
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertEquals(listOf(0, 2), listOf(queue.size, shown.size()))
    }
}
