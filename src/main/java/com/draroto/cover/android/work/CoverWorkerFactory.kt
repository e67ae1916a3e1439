/*
 * Builds WorkManager workers by class name and passes each one the use cases it needs from the
 * constructor. createWorker compares the requested name with each worker's tag and returns null
 * for anything else, which lets WorkManager fall back to its default way of creating workers.
 */
package com.draroto.cover.android.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.analytics.events.EventSync
import app.analytics.events.EventTracker
import app.data.mapping.rewarded.SyncTransactionsUseCase
import app.interest.sync.PendingInterestSyncer
import com.draroto.core.work.event.SyncEventWorkManager
import com.draroto.core.work.interest.SyncInterestWorker
import com.draroto.core.work.transaction.SyncTransactionsWorker

class CoverWorkerFactory(
    private val syncTransactionsUseCase: SyncTransactionsUseCase,
    private val syncInterestUseCase: PendingInterestSyncer,
    private val insertEventUseCase: EventSync,
    private val triggerEventUseCase: EventTracker
) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        return when {
            // This is an exact match, so the tag must equal the class name that WorkManager passes
            // in.
            workerClassName == SyncTransactionsWorker.tag ->
                SyncTransactionsWorker(appContext, workerParameters, syncTransactionsUseCase, triggerEventUseCase)
            workerClassName == SyncInterestWorker.tag ->
                SyncInterestWorker(appContext, workerParameters, syncInterestUseCase)
            // Unlike the two branches above, this match ignores case.
            workerClassName.equals(SyncEventWorkManager.tag, ignoreCase = true) ->
                SyncEventWorkManager(appContext, workerParameters, insertEventUseCase)
            else -> null
        }
    }
}
