/*
 * Loads reward pages for the paging library and pairs each reward with the user's current and
 * pending balance. Both loads block the calling thread until the zipped Singles finish. The size
 * of the first page becomes totalCount, which decides whether later range loads make a request.
 */
package app.rewards.data

import androidx.paging.PositionalDataSource
import app.core.DrarotoLogger as AppLogger
import app.balance.GetBalanceUseCase
import com.draroto.core.data.entities.Balance
import com.draroto.core.data.entities.Reward
import com.draroto.cover.ui.rewards.RewardProgress
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class RewardsPageDataSource(
        private val rewardsUseCase: RewardsRepository,
        private val balanceUseCase: GetBalanceUseCase
) : PositionalDataSource<RewardProgress>() {


    private var initialPosition = 0
    private val pageSize : Int = 25
    private val initialLoadSize : Int = 10
    private var totalCount : Int = 0
    private var cachedRewards: List<RewardProgress>? = null

    // Blocks until rewards and balance are both loaded; an empty list on failure.
    private fun loadRewards(start: Int, count: Int): List<RewardProgress>? {
        return try {
            // zip waits for both Singles and fails if either one fails, which lands in the catch
            // below.
            Single.zip(
                    rewardsUseCase.getRewardsPage(start, count),
                    balanceUseCase.getBalance(),
                    RewardsBalanceZipper
            )
                    .subscribeOn(Schedulers.io())
                    .blockingGet()
        } catch (exception: Exception) {
            AppLogger.error("Error on getting data request. ${exception.localizedMessage}")
            emptyList()
        }
    }

    override fun loadInitial(
            params: LoadInitialParams,
            callback: LoadInitialCallback<RewardProgress>) {

        // Always requests pageSize (25) items from position 0; the requested size in params is not
        // read.
        cachedRewards = loadRewards(0, pageSize)
        totalCount = cachedRewards?.size ?: 0

        callback.onResult(cachedRewards.orEmpty(), initialPosition)
    }

    override fun loadRange(
            params: LoadRangeParams,
            callback: LoadRangeCallback<RewardProgress>
    ) {
        // After a 25-item first page, a range starting at 20 loads, while one starting at 30 gets
        // an empty list with no request.
        cachedRewards = if (params.startPosition < totalCount) {
            loadRewards(params.startPosition, params.loadSize)
        } else emptyList()

        callback.onResult(cachedRewards.orEmpty())
    }

    /**
     * Copies the same current and pending balance into every RewardProgress.
     */
    private object RewardsBalanceZipper : BiFunction<List<Reward>, Balance, List<RewardProgress>> {
        override fun apply(rewards: List<Reward>, balance: Balance): List<RewardProgress> =
                rewards.map { RewardProgress(balance.current, balance.pending, it) }
    }
}
