/*
 * Creates a new RewardsPageDataSource each time paging asks for one and keeps the latest in
 * LiveData so that invalidate can reach it.
 */
package app.rewards.data

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import app.balance.GetBalanceUseCase
import com.draroto.cover.ui.rewards.RewardProgress

class RewardsDataSourceFactory(
        private val rewardsUseCase: RewardsRepository,
        private val balanceUseCase: GetBalanceUseCase
) : DataSource.Factory<Int, RewardProgress>() {

    private val dataSourceLiveData = MutableLiveData<PositionalDataSource<RewardProgress>>()


    override fun create(): DataSource<Int, RewardProgress> {
        return RewardsPageDataSource(rewardsUseCase, balanceUseCase)
            .also { dataSourceLiveData.postValue(it) }
    }

    /**
     * Returns null when no source has been posted yet; postValue is asynchronous, so the value can
     * lag right after create.
     */
    fun invalidate(): Unit? =
        dataSourceLiveData.value?.invalidate()

}
