/*
 * Defines a WorkManager job that sends pending interests through PendingInterestSyncer;
 * buildRequest creates a one-time request gated only on a network connection, and createWork turns
 * completion into success.
 */
package com.draroto.core.work.interest

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.interest.sync.PendingInterestSyncer
import io.reactivex.Single

class SyncInterestWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val syncInterestUseCase: PendingInterestSyncer
) : RxWorker(appContext, workerParams) {

  companion object {
    val tag: String = SyncInterestWorker::class.java.name

    /**
     * Builds a work request.
     *
     * @return a new the work request.
     */
    fun buildRequest(): OneTimeWorkRequest {

      val constraints = Constraints.Builder()
          .setRequiredNetworkType(NetworkType.CONNECTED)
          .build()

      return OneTimeWorkRequest.Builder(SyncInterestWorker::class.java)
          .setConstraints(constraints)
          .build()
    }
  }

  /**
   * Errors are neither logged nor caught here, so a failed sync ends the run as a failure and
   * WorkManager does not retry it.
   */
  override fun createWork(): Single<Result> {
    return syncInterestUseCase.syncPendingInterests()
        .andThen(Single.just(Result.success()))
  }
}
