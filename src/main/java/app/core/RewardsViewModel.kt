/*
 * Credits points through AddTransactionUseCase and, on success, stores the amount as a OnceValue
 * on the main thread, while failures are only logged. Both public methods build the same request,
 * carrying the creative ID in TransactionExtras, and take the same path.
 */
package app.core

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.core.DrarotoLogger as AppLogger
import app.data.mapping.rewarded.AddTransactionUseCase
import app.result.OnceValue
import com.draroto.core.data.entities.TransactionExtras
import com.draroto.core.data.types.TransactionType
import io.reactivex.android.schedulers.AndroidSchedulers

class RewardsViewModel(
    application: Application,
    private val buildTransactionUseCase: AddTransactionUseCase
) : BaseViewModel(application) {

    /**
     * Set only in the success callback, which observeOn moves to the main thread, as
     * LiveData.setValue requires.
     */
    private val rewards = MutableLiveData<OnceValue<Int>>()

    fun rewardUser(transactionType: TransactionType, points: Int, creativeID: String) {
        // Zero or negative points send no request and leave rewards unchanged.
        if (points > 0) {
            // The subscription is passed to addDisposable, so the base view model holds it rather
            // than this method.
            addDisposable(
                buildTransactionUseCase.addTransaction(
                    transactionType,
                    points,
                    TransactionExtras(
                        creativeID,
                        ""
                    )
                )
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { rewards.value = OnceValue(points) },
                        { AppLogger.error("EarnPointsViewModel rewardUser error: " + it.localizedMessage) }
                    )
            )
        }
    }

    /**
     * Uses the same guard, request and callbacks as rewardUser.
     */
    fun rewardUserWithFallback(transactionType: TransactionType, points: Int, creativeID: String) {
        if (points > 0) {
            addDisposable(
                buildTransactionUseCase.addTransaction(
                    transactionType,
                    points,
                    TransactionExtras(
                        creativeID,
                        ""
                    )
                )
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { rewards.value = OnceValue(points) },
                        { AppLogger.error("EarnPointsViewModel rewardUser error: " + it.localizedMessage) }
                    )
            )
        }
    }

}
