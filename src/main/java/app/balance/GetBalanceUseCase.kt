package app.balance

import app.core.DrarotoLogger as AppLogger
import app.data.store.BalanceStore
import app.usecase.auth.AuthInfoUseCases
import com.draroto.core.data.entities.Balance
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * GetBalanceUseCase
 *
 * Use case responsible for retrieving user's cached balance
 */

class GetBalanceUseCase(
        private val authInfoUseCases: AuthInfoUseCases,
        private val balanceLocalDataSource: BalanceStore
) {

    /**
     * The balance can be retrieve using the user id in order to identify the appropriate one
     * results can be subscribed to a single
     *
     * @return a single containing the requested balance
     */

    fun getBalance(): Single<Balance> = authInfoUseCases
            .get()
            .flatMap { authInfo -> balanceLocalDataSource.get(authInfo.userId).toSingle() }
            .doOnError(ErrorLogger)
            .subscribeOn(Schedulers.io())


    /**
     * This only logs. doOnError does not swallow the failure, so subscribers still receive the
     * error afterwards.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable?) {
            // e is nullable here, so the safe call keeps logging from throwing. A null error logs
            // the text "null".
            AppLogger.error("Error on getting data request. " + e?.localizedMessage)
        }
    }

}
