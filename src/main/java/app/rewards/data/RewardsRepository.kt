/*
 * Provides the rewards list for the current user's cohort from a local store backed by a remote
 * API. Each remote fetch saves the raw list to the store and then emits a copy sorted by priority.
 * getRewards always fetches remotely, while the other two methods read locally first and fall back
 * to a remote fetch when the store yields nothing.
 */
package app.rewards.data

import app.api.remote.RewardApi
import app.data.store.RewardStore
import app.usecase.auth.AuthInfoUseCases
import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.Reward
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.Comparator
import java.util.concurrent.Callable

class RewardsRepository(
    private val authInfoUseCases: AuthInfoUseCases,
    private val localDataSource: RewardStore,
    private val remoteDataSource: RewardApi
) {
    fun getRewards(): Single<List<Reward>> =
            authInfoUseCases.get()
                    .flatMap { authInfo ->
                       fetchRemoteRewards(authInfo)
                    }
                    .subscribeOn(Schedulers.io())

    fun getRewardsByPoints(): Single<List<Reward>> =
            authInfoUseCases.get()
                    .flatMap { authInfo ->
                        localDataSource.getByPoints(authInfo.cohort)
                                .switchIfEmpty(fetchRemoteRewards(authInfo))
                    }
                    .subscribeOn(Schedulers.io())

    // Local page first, then a remote refresh, and an empty list if both fail.
    fun getRewardsPage(start: Int, count: Int): Single<List<Reward>> =
            authInfoUseCases.get()
                    .flatMap { authInfo ->
                        localDataSource.getPaging(authInfo.cohort, start, count)
                                .switchIfEmpty(getRewards())
                                .onErrorResumeNext(EmptyRewardsOnError)
                    }
                    .subscribeOn(Schedulers.io())


    private fun fetchRemoteRewards(info: AuthInfo): Single<List<Reward>> =
            remoteDataSource.get(info)
                    .flatMap {
                        // The store receives the list in remote order; only the emitted copy is
                        // sorted.
                        localDataSource.save(it)
                                .toSingle(SortedRewardsCallable(it))
                    }

    private object EmptyRewardsOnError  : Function<Throwable, SingleSource<List<Reward>>> {
        override fun apply(t: Throwable): SingleSource<List<Reward>> = Single.just(listOf())
    }

    private class SortedRewardsCallable(private val list: List<Reward>) : Callable<List<Reward>> {
        override fun call(): List<Reward> = list.sortedWith(RewardPriorityComparator())
    }

    // Orders by priority, highest first.
    private class RewardPriorityComparator : Comparator<Reward> {
        /**
         * The swapped arguments reverse the order: for priorities 1 and 5 this becomes
         * compareValues(5, 1), which is positive, so 5 comes first.
         */
        override fun compare(o: Reward, o1: Reward): Int = compareValues(o1.priority, o.priority)
    }
}
