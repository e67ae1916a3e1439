/*
 * Defines a WorkManager job that syncs rewarded transactions through SyncTransactionsUseCase and
 * never ends in failure. On completion it returns success; otherwise it logs the error, reports it
 * to EventTracker and asks for a retry. The backoff set in buildRequest spaces those retries.
 */
package com.draroto.core.work.transaction

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.analytics.events.EventTracker
import app.data.mapping.rewarded.SyncTransactionsUseCase
import app.core.DrarotoLogger.error as logThrowable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class SyncTransactionsWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val syncTransactionsUseCase: SyncTransactionsUseCase,
    private val triggerEventUseCase: EventTracker,
) : RxWorker(appContext, workerParams) {

  companion object {
    val tag: String = SyncTransactionsWorker::class.java.name

    /**
     * Builds a work request.
     *
     * @return a new the work request.
     */
    fun buildRequest(): OneTimeWorkRequest {

      val constraints = Constraints.Builder()
          .setRequiredNetworkType(NetworkType.CONNECTED)
          .build()

      // Linear backoff adds the initial 10 000 ms per attempt, so retries wait about 10 s, then 20
      // s, then 30 s.
      return OneTimeWorkRequest.Builder(SyncTransactionsWorker::class.java)
          .setConstraints(constraints)
          .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
          .build()
    }
  }

  override fun createWork(): Single<Result> {
    return syncTransactionsUseCase.syncTransactions()
        .andThen(Single.just(Result.success()))
        .onErrorResumeNext {
          logThrowable("SyncTransactionsWorker error: ${it.message} ")
          // The analytics event is sent only when the error has a message, which becomes its
          // reason; the log line above is written either way.
          it?.message?.let {
            triggerEventUseCase.trackOption(
                option = "opt_error_transaction_sync",
                metadata = mapOf("reason" to it),
                eventName = "error_points_sync_delay"
            )
          }
          // Failed syncs are retried with the linear backoff of the request
          Single.just(Result.retry())
        }
  }
}
