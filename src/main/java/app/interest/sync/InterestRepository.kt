/*
 * Loads interests and interest selections for the signed-in user, preferring the local stores and
 * falling back to the remote API. Each public call first resolves auth info and then reads the
 * local store sorted by name. If that read yields nothing, the remote list is fetched, saved
 * locally, and then emitted. Work subscribes on the IO scheduler, and read errors are logged
 * before they propagate.
 */
package app.interest.sync

import app.data.store.InterestSelectionStore
import app.data.store.InterestStore
import app.usecase.auth.AuthInfoUseCases
import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.Interest
import com.draroto.core.data.entities.InterestSelection
import com.draroto.core.data.types.Order
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class InterestRepository(
    private val authInfoUseCases: AuthInfoUseCases,
    private val interestLocalDataSource: InterestStore,
    private val interestRemoteDataSource: app.api.remote.InterestApi,
    private val selectedInterestLocalDataSource: InterestSelectionStore
) {

    private val interestsSubject = PublishSubject.create<List<Interest>>()

    init {
        // a second subject is created but never kept
        PublishSubject.create<Any>()
    }

    /**
     * The remote list is emitted only after the local save completes, so a failed save fails the
     * Single instead of returning unsaved data.
     */
    private fun fetchAndSaveInterests(authInfo: AuthInfo): Single<List<Interest>> {
        return interestRemoteDataSource.get(authInfo)
            .flatMap {
                interestLocalDataSource.save(it)
                    .toSingle(InterestListProvider(it))
            }
    }


    private fun fetchAndSaveSelections(authInfo: AuthInfo): Single<List<InterestSelection>> {
        return interestRemoteDataSource.getUserInterests(authInfo)
            .flatMap {
                selectedInterestLocalDataSource.saveSelection(it)
                    .toSingle(SelectionListProvider(it))
            }
    }

    fun getInterests(): Single<List<Interest>> {
        return authInfoUseCases.get()
            .flatMap {
                interestLocalDataSource.get(it.userId, Order.NAME_AZ)
                    .switchIfEmpty(fetchAndSaveInterests(it))
            }
            .subscribeOn(Schedulers.io())
            .doOnError(InterestErrorLogger)
    }

    /**
     * This always asks the remote API and never reads the local selection store first.
     */
    fun getInterestSelections(): Single<List<InterestSelection>> {
        return authInfoUseCases.get()
            .flatMap {
                fetchAndSaveSelections(it)
            }
            .subscribeOn(Schedulers.io())
    }

    fun getSelectedInterests(): Single<List<InterestSelection>> {
        return authInfoUseCases.get()
            .flatMap {
                selectedInterestLocalDataSource.getSelection(it.userId, Order.NAME_AZ)
                    .switchIfEmpty(getInterestSelections())
            }
            .subscribeOn(Schedulers.io())
            .doOnError(SelectionErrorLogger)
    }

    /**
     * Emits the result of getInterests into interestsSubject and then completes. If getInterests
     * errors, nothing is emitted and the error propagates.
     */
    fun publishInterests(): Completable {
        return getInterests()
            .flatMapCompletable {
                interestsSubject.onNext(it)
                Completable.complete()
            }
    }

}
