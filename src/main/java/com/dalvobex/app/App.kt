/*
 * Schedules the relay poll when the app process starts: one unique periodic WorkManager job that
 * runs PushPollWorker every 15 minutes.
 */
package com.dalvobex.app

import android.app.Application
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.dalvobex.app.push.PushPollWorker
import java.util.concurrent.TimeUnit

/** The app's start: schedules the relay poll. */
class App : Application(), Configuration.Provider {

    override val workManagerConfiguration get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        // KEEP leaves an existing push_poll job and its timing in place, so a restart does not
        // reset the period.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "push_poll",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<PushPollWorker>(15, TimeUnit.MINUTES).build()
        )
    }
}
