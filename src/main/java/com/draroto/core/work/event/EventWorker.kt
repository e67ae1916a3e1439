package com.draroto.core.work.event

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager

/**
 * Queues the event upload done by SyncEventWorkManager.
 */
object EventWorker {

  /**
   * One unique chain per app: a request made while a sync is queued or running is appended to it,
   * so events stored meanwhile are sent by the next run.
   */
  fun enqueue(context: Context) {
    WorkManager.getInstance(context).enqueueUniqueWork(
        SyncEventWorkManager.tag,
        ExistingWorkPolicy.APPEND_OR_REPLACE,
        SyncEventWorkManager.buildRequest()
    )
  }
}
