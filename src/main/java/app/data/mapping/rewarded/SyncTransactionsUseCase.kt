/*
 * Uploads the current user's PENDING transactions to TransactionApi one by one, newest first. It
 * writes the results back to TransactionStore, removes over-limit entries and adds the accepted
 * points to the balance. Each post call runs synchronously inside the chain, which runs on the io
 * scheduler. The server's answers set or clear limit flags in SharedPreferenceHelper, and
 * syncStatus receives a success result once every step has completed.
 */
package app.data.mapping.rewarded

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.draroto.unefon.R
import app.cover.device.ErrorMapper
import app.result.ActionResult
import app.data.store.TransactionStore
import app.api.remote.TransactionApi
import app.usecase.auth.AuthInfoUseCases
import app.balance.GetBalanceUseCase
import app.balance.UpdateBalanceUseCase
import app.core.DrarotoLogger as AppLogger
import com.draroto.core.data.entities.Transaction
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.data.types.Order
import com.draroto.core.data.types.TransactionStatus
import com.draroto.core.data.types.TransactionType
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class SyncTransactionsUseCase(
        private val authInfoUseCases: AuthInfoUseCases,
        private val transactionLocalDataSource: TransactionStore,
        private val transactionsRemoteDataSource: TransactionApi,
        private val updateBalanceUseCase: UpdateBalanceUseCase,
        private val deleteTransactionUseCase: DeleteTransactionUseCase,
        getBalanceUseCase: GetBalanceUseCase,
        private val sharedPreferenceHelper: SharedPreferenceHelper,
        private val context: Context,
        private val exceptionHandler: ErrorMapper
) {

    private val syncStatus = MutableLiveData<ActionResult>()

    fun syncTransactions(): Completable {
        return authInfoUseCases.get()
            .flatMapCompletable { authInfo ->
                transactionLocalDataSource.getByStatus(authInfo.userId, TransactionStatus.PENDING, Order.NEW_FIRST)
                    .flatMapCompletable { transactions ->
                        val transactionsToSave = ArrayList<Transaction>()
                        // Sum of the amounts the server returned for accepted transactions; for
                        // example, two accepted transactions of 10 and 5 give 15, while over-limit
                        // ones add nothing.
                        var totalAmount = 0
                        for (transaction in transactions) {
                            // A null response, or a failure other than error code 15, leaves the
                            // transaction untouched, so it stays PENDING and is tried again on the
                            // next sync.
                            val response = transactionsRemoteDataSource.post(transaction, authInfo)

                            if (response != null && response.isSuccessful) {
                                // The server's copy replaces the local one; if the body is null
                                // nothing is saved, yet the cover flag below is still cleared.
                                val savedTransaction = response.body()
                                if (savedTransaction != null) {
                                    transactionsToSave.add(savedTransaction)
                                    totalAmount += savedTransaction.amount
                                }

                                if (transaction.type == TransactionType.COVER) {
                                    setCoverLimitReached(false)
                                }
                            } else if (response != null && exceptionHandler.isErrorCode15(response.code())) {
                                // Kept locally as over limit, removed by the delete step below
                                transaction.status = TransactionStatus.OVER_LIMIT
                                transactionsToSave.add(transaction)

                                AppLogger.error("SyncTransactionsUseCase Over Limit error: \n" + response.message())
                                applyLimitFor(transaction.type)
                            }
                        }

                        // Order matters here: over-limit rows must be saved before
                        // deleteOverLimitTransactions reads them by status, and points are applied
                        // only after both steps complete.
                        transactionLocalDataSource.save(transactionsToSave)
                            .andThen(deleteTransactionUseCase.deleteOverLimitTransactions())
                            .andThen(updateBalanceUseCase.applyPoints(authInfo, totalAmount))
                            .doOnComplete {
                                syncStatus.postValue(ActionResult.success())
                            }
                    }
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Only REWARDED and COVER have limit flags, and other types are ignored. A later accepted
     * COVER post in syncTransactions clears the COVER flag again.
     */
    private fun applyLimitFor(type: TransactionType) {
        when (type) {
            TransactionType.REWARDED -> setRewardedLimitReached()
            TransactionType.COVER -> setCoverLimitReached(true)
            else -> { }
        }
    }

    private fun setRewardedLimitReached() {
        // The rewarded flag uses a literal key, while the cover flag's key comes from a string
        // resource.
        sharedPreferenceHelper.put("rewarded_video_limit_reached", true)
    }

    private fun setCoverLimitReached(limited: Boolean) {
        sharedPreferenceHelper.put(context.resources.getString(R.string.cover_limit_reached), limited)
    }
}
