package com.dalvobex.app.push

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Pulls pending messages from the relay and displays them, then acks the
 * delivered ones.
 */
class PushPollWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            val token = PushPrefs.deviceToken(applicationContext)
            // The same token identifies this install on every poll, so the relay can queue
            // messages for it between runs.
            val messages = PushApi.poll(token, "1.0.3-debug")
            if (messages.isNotEmpty()) {
                messages.forEach { NotificationHelper.show(applicationContext, it) }
                // Acks go out only after every message was shown; if any show or the ack throws,
                // the worker retries and the relay may resend messages already displayed.
                PushApi.ack(token, messages.map { it.id })
            }
            Result.success()
        } catch (e: Exception) {
            // Let WorkManager retry later.
            Result.retry()
        }
    }
}
