/*
 * Uploads the current user's interests whose local status is PENDING. When there are any, it logs
 * the selected ids to analytics, posts the whole list with the auth info, marks every returned
 * selection COMPLETE and saves those selections locally. An empty list completes without any
 * analytics or network call.
 */
package app.interest.sync

import app.analytics.AnalyticsLogger
import app.data.store.InterestSelectionStore
import app.data.store.InterestStore
import app.usecase.auth.AuthInfoUseCases
import com.draroto.core.data.types.SyncStatus
import io.reactivex.Completable

class PendingInterestSyncer(
    private val authInfoUseCases: AuthInfoUseCases,
    private val interestLocalDataSource: InterestStore,
    private val interestRemoteDataSource: app.api.remote.InterestApi,
    private val selectedInterestLocalDataSource: InterestSelectionStore,
    private val triggerUserPropertiesUseCase: AnalyticsLogger
) {

    fun syncPendingInterests(): Completable {
        return authInfoUseCases.get()
            .flatMapCompletable {
                interestLocalDataSource.getByStatus(it.userId, SyncStatus.PENDING)
                    .flatMapCompletable { list ->
                        if (list.isNotEmpty()) {
                            // Only selected items are logged, but all pending items are posted.
                            // The value is the list's toString with whitespace removed, so
                            // selected ids 3 and 7 give "[3,7]".
                            triggerUserPropertiesUseCase.logKeyValue(
                                "draroto_interests",
                                list
                                    .filter { item -> item.isSelected }
                                    .map { item -> item.id.toString() }
                                    .toString()
                                    .replace(Regex("\\s"),"")
                            )
                            // Only the returned selections are marked COMPLETE here; the Interest
                            // rows in the interest store keep their PENDING status.
                            interestRemoteDataSource.post(list, it)
                                .flatMapCompletable { resultList ->
                                    resultList.forEach { selection ->
                                        selection.status = SyncStatus.COMPLETE
                                    }

                                    selectedInterestLocalDataSource.saveSelection(resultList)
                                }
                        } else {
                            Completable.complete()
                        }
                    }
            }
    }

}
