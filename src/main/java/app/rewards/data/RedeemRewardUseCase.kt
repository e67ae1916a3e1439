/*
 * Redeems a reward for the current user. It reads the auth info, sends the redeem request with the
 * user's token, user ID and the reward ID, then saves the transaction that comes back.
 */
package app.rewards.data

import app.api.account.RedeemApi
import app.usecase.auth.AuthInfoUseCases
import app.data.mapping.rewarded.SaveTransactionUseCase
import com.draroto.core.data.entities.Reward
import com.draroto.core.network.api.request.RedeemRequest
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class RedeemRewardUseCase(
        private val authInfoUseCases: AuthInfoUseCases,
        private val redemptionProvider: RedeemApi,
        private val saveTransactionUseCase: SaveTransactionUseCase
) {
    fun redeemReward(reward: Reward): Completable =
            authInfoUseCases.get()
                    .flatMapCompletable { authInfo ->
                        redemptionProvider.redeem(authInfo.token, RedeemRequest( authInfo.userId, reward.id))
                                .flatMapCompletable { transaction ->
                                    saveTransactionUseCase.saveTransaction(transaction)
                                }
                    }
                    .subscribeOn(Schedulers.io())
}
