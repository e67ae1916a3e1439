/*
 * Records a new points transaction for the signed-in user. It resolves the user, picks the amount
 * and builds a pending transaction, then SaveTransactionUseCase saves it and updates the balance
 * before TransactionWorker starts. The inner branches emit either a Transaction or a
 * Completable.complete() placeholder, and only a Transaction reaches the save step. The whole
 * chain is subscribed on the io scheduler.
 */
package app.data.mapping.rewarded

import android.app.Application
import app.model.TransactionDraft
import app.usecase.auth.AuthInfoUseCases
import app.data.mapping.all.PointInfoRepository
import app.core.CryptoUtils as Generator
import com.draroto.core.data.entities.Transaction
import com.draroto.core.data.entities.TransactionExtras
import com.draroto.core.data.types.TransactionSource
import com.draroto.core.data.types.TransactionStatus
import com.draroto.core.data.types.TransactionType
import com.draroto.core.work.transaction.TransactionWorker
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date

class AddTransactionUseCase(
    private val appContext: Application,
    private val authInfoUseCases: AuthInfoUseCases,
    private val saveTransactionUseCase: SaveTransactionUseCase,
    private val getPointInfoUseCase: PointInfoRepository
) {

    /**
     * For REWARDED the amount argument is ignored and the value comes from PointInfoRepository;
     * every other type uses the caller's amount.
     */
    fun addTransaction(type: TransactionType, amount: Int, extras: TransactionExtras): Completable {
        return authInfoUseCases.get()
                .flatMap<Any> { authInfo ->
                    when (type) {
                        TransactionType.REWARDED -> {
                            return@flatMap getPointInfoUseCase.getTransactionValue(type)
                                    .flatMap<Any> { v ->
                                        if (!v.limited) {
                                            buildTransaction(authInfo.userId, type, v.value, extras)
                                        } else {
                                            Single.just(Completable.complete())
                                        }
                                    }
                        }
                        else -> {
                            // Zero or negative amounts produce the placeholder, so for example
                            // addTransaction(COVER, 0, extras) completes without writing anything.
                            return@flatMap if (amount > 0) {
                                buildTransaction(authInfo.userId, type, amount, extras)
                            } else Single.just(Completable.complete())
                        }
                    }
                }
                .flatMapCompletable { result ->
                    // Nothing is saved when no transaction was built (limit reached or no amount)
                    if (result is Transaction) {
                        // The worker starts only after both the local save and the balance update
                        // complete; an error from either one skips it.
                        saveTransactionUseCase.saveTransaction(result).doOnComplete { TransactionWorker.start(appContext) }
                    } else {
                        Completable.complete()
                    }
                }
                .subscribeOn(Schedulers.io())
    }

    private fun buildTransaction(userId: String, type: TransactionType, amount: Int, extras: TransactionExtras): Single<Transaction> {
        val draft = TransactionDraft()

        draft.type = type
        draft.userId = userId
        // The amount is carried in the draft's version field.
        draft.version = amount
        draft.createdDate = Date(System.currentTimeMillis())

        // Far-future date
        val maxDate = Calendar.getInstance()
        maxDate.set(3000, 12, 12)

        draft.receivedDate = maxDate.getTime()
        draft.source = TransactionSource.APP
        draft.status = TransactionStatus.PENDING
        // The id is computed from the user id, creation date and amount, so createdDate and amount
        // must be assigned before this call.
        draft.id = Generator.md5Signature(userId, draft.createdDate, amount)
        draft.extras = extras

        return draft.build()
    }

}
