/*
 * Saves a list of interests locally and queues them for later upload. Each item is marked PENDING
 * and converted to a selection; the selections are saved, then the interests. Only after both
 * saves succeed is the periodic pending-interest work enqueued, all on the IO scheduler.
 */
package app.interest.sync

import android.app.Application
import app.data.store.InterestSelectionStore
import app.data.store.InterestStore
import com.draroto.core.data.entities.Interest
import com.draroto.core.network.api.responses.JSONInterestSelection
import com.draroto.core.work.interest.PendingInterestWorkerRequest
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class InterestSaver(
    private val appContext: Application,
    private val interestLocalDataSource: InterestStore,
    private val selectedInterestLocalDataSource: InterestSelectionStore
) {

    fun saveInterests(interests: List<Interest>): Completable {
        // The status change mutates the caller's Interest objects in place when the Single runs.
        return Single.fromCallable(PendingStatusSetter(interests))
            .flatMapCompletable {
                val selections = it.map(JSONInterestSelection.Companion::toInterestSelection)
                selectedInterestLocalDataSource.saveSelection(selections)
                    .andThen(interestLocalDataSource.save(it))
            }
            .doOnComplete { PendingInterestWorkerRequest.enqueuePeriodic(appContext) }
            .subscribeOn(Schedulers.io())
    }
}
