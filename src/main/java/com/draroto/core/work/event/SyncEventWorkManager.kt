/*
 * Defines a WorkManager job that pushes stored analytics events through EventSync. buildRequest
 * creates a one-time request that waits for a network connection and a battery that is not low;
 * createWork then runs the sync and maps its completion to success.
 */
package com.draroto.core.work.event

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.analytics.events.EventSync
import app.core.DrarotoLogger.error as logThrowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class SyncEventWorkManager(
    context: Context,
    workerParameters: WorkerParameters,
    private val insertEventUseCase: EventSync
) : RxWorker(context, workerParameters) {

  companion object {
    val tag: String = SyncEventWorkManager::class.java.name

    /**
     * Builds a work request.
     *
     * @return a new the work request.
     */
    fun buildRequest(): OneTimeWorkRequest {

      val constraints = Constraints.Builder()
          .setRequiredNetworkType(NetworkType.CONNECTED)
          .setRequiresBatteryNotLow(true)
          .build()

      return OneTimeWorkRequest.Builder(SyncEventWorkManager::class.java)
          .setConstraints(constraints)
          .build()
    }
  }

  /**
   * When syncEvents completes, the result is success. An error is logged and passed on, which
   * RxWorker reports as a failed run with no retry. The whole chain is subscribed on the io
   * scheduler.
   */
  override fun createWork(): Single<Result> {
    return insertEventUseCase.syncEvents()
        .andThen(Single.just(Result.success()))
        .doOnError { logThrowable("Error Event sync: ${it.localizedMessage}") }
        .subscribeOn(Schedulers.io())
  }
}
