/*
 * Deletes the current user's stored interests: it resolves auth info, clears the interest store
 * for that user id, and subscribes on the IO scheduler.
 */
package app.interest.sync

import app.data.store.InterestStore
import app.usecase.auth.AuthInfoUseCases
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class InterestCacheClearer (
    private val authInfoUseCases: AuthInfoUseCases,
    private val interestLocalDataSource: InterestStore
){

    fun clearInterests(): Completable {
        return authInfoUseCases.get().flatMapCompletable {
            interestLocalDataSource.clear(it.userId)
        }
            .subscribeOn(Schedulers.io())
    }
}
