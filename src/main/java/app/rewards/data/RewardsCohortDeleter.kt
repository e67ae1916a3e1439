/*
 * Deletes locally stored rewards for the current user's cohort, which is taken from the auth info;
 * both the lookup and the deletion subscribe on the io scheduler.
 */
package app.rewards.data

import app.data.store.RewardStore
import app.usecase.auth.AuthInfoUseCases
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class RewardsCohortDeleter(
        private val authInfoUseCases: AuthInfoUseCases,
        private val rewardsLocalDataSource: RewardStore
) {
    fun deleteCohortRewards(): Completable =
            authInfoUseCases.get()
                    .flatMapCompletable { authInfo ->
                        rewardsLocalDataSource.deleteFromCohort(authInfo.cohort)
                    }
                    .subscribeOn(Schedulers.io())
}
