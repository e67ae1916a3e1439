package com.draroto.core.work.interest

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager

/**
 * Queues the upload of pending interest selections done by SyncInterestWorker.
 */
object PendingInterestWorkerRequest {

  /**
   * SyncInterestWorker builds a one-time request, so each save queues one more run, appended to a
   * run that is still queued or running.
   */
  fun enqueuePeriodic(context: Context) {
    WorkManager.getInstance(context).enqueueUniqueWork(
        SyncInterestWorker.tag,
        ExistingWorkPolicy.APPEND_OR_REPLACE,
        SyncInterestWorker.buildRequest()
    )
  }
}
