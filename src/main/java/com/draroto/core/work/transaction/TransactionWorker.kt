package com.draroto.core.work.transaction

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager

/**
 * Queues the upload of pending transactions done by SyncTransactionsWorker.
 */
object TransactionWorker {

  /**
   * One unique chain per app: a request made while a sync is queued or running is appended to it,
   * so a transaction saved meanwhile is sent by the next run.
   */
  fun start(context: Context) {
    WorkManager.getInstance(context).enqueueUniqueWork(
        SyncTransactionsWorker.tag,
        ExistingWorkPolicy.APPEND_OR_REPLACE,
        SyncTransactionsWorker.buildRequest()
    )
  }
}
