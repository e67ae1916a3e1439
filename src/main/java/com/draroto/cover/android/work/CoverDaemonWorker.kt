/*
 * Runs as a WorkManager job that checks the cover status on the main thread. It starts the
 * injected ApiClient when the first flag of the result is true, and tracks a mismatch event when
 * the first flag is true but the second is false.
 */
package com.draroto.cover.android.work

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.analytics.events.EventTracker
import app.api.ApiClient
import app.cover.device.CoverStatusChecker
import org.koin.core.KoinComponent
import org.koin.core.inject

class CoverDaemonWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams),
    KoinComponent {

    val context: Context = appContext

    private val daemon: ApiClient by inject()
    private val eventTracker: EventTracker by inject()

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun doWork(): Result {

        // The check is only posted to the main looper, so doWork returns success before it runs
        // and its outcome never changes the job result.
        mainHandler.post {
            val coverStatus = CoverStatusChecker().checkCoverStatus(context)
            if (coverStatus.first) {
                daemon.start()
            }
            if (coverStatus.first && !coverStatus.second) {
                // The third element of the status is sent as the reason.
                eventTracker.trackOption("opt_error_cover_mismatch", mapOf("reason" to coverStatus.third))
            }
        }
        return Result.success()
    }
}
