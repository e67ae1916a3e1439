/*
 * Supplies the current user's point info and per-type transaction values, keyed by the user ID
 * from authInfoUseCases. Reads go to the local store first and reach the remote API only when the
 * store yields nothing, while refreshPointInfo always calls the remote API. In both remote paths
 * the fetched value is saved locally before it is emitted. getPointInfo and refreshPointInfo
 * subscribe on the io scheduler, and getTransactionValue and clearPointInfo build on getPointInfo.
 */
package app.data.mapping.all

import app.api.remote.PointInfoApi
import app.data.store.PointInfoStore
import app.usecase.auth.AuthInfoUseCases
import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.PointInfo
import com.draroto.core.data.entities.TransactionValue
import com.draroto.core.data.types.TransactionType
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

class PointInfoRepository(
    private val authInfoUseCases: AuthInfoUseCases,
    private val localDataSource: PointInfoStore,
    private val remoteDataSource: PointInfoApi
) {
    // Reads the cached point info and falls back to the remote source when the local read fails.
    fun getPointInfo() : Single<PointInfo> = authInfoUseCases.get()
            .flatMap { authInfo ->
                localDataSource.get(authInfo.userId)
                        .switchIfEmpty (
                                fetchPointInfo(authInfo)
                        )
            }
            .subscribeOn(Schedulers.io())

    /**
     * Picks one TransactionValue out of the point info by type, so it inherits getPointInfo's
     * local-then-remote lookup and its errors.
     */
    fun getTransactionValue(type : TransactionType) =
            getPointInfo().map(TransactionValueMapper(type))

    /**
     * Passes the store's stream straight through, with no auth lookup and no scheduler of its own.
     */
    fun observePointInfo() : Observable<PointInfo> =
            localDataSource.onPointInfo()

    fun refreshPointInfo() : Single<PointInfo> =
            authInfoUseCases.get()
                    .flatMap {
                        authInfo -> remoteDataSource.get(authInfo)
                            .flatMap {
                                // The save must complete before the fetched value is emitted, so a
                                // failed save fails the whole Single even when the remote call
                                // succeeded.
                                localDataSource.save(it)
                                        .toSingle(RefreshedPointInfoCallable(it))
                            }
                    }
                    .subscribeOn(Schedulers.io())

    /**
     * Completes once getPointInfo emits and discards the value; errors from that lookup, including
     * a failed remote fallback, pass through.
     */
    fun clearPointInfo() : Completable =
            getPointInfo()
                    .flatMapCompletable(CompletableMapper)

    private fun fetchPointInfo(info : AuthInfo) : Single<PointInfo> =
        remoteDataSource.get(info)
            .flatMap {
                localDataSource.save(it)
                        .toSingle(PointInfoCallable(it))
            }

    private class PointInfoCallable(private val info: PointInfo) : Callable<PointInfo> {
        override fun call() : PointInfo = info
    }

    private class RefreshedPointInfoCallable(private val info: PointInfo) : Callable<PointInfo> {
        override fun call() : PointInfo = info
    }

    /**
     * Any type other than the four listed yields a TransactionValue built from fixed constants.
     */
    private class TransactionValueMapper(private val type : TransactionType) : Function<PointInfo, TransactionValue> {
        override fun apply(it: PointInfo) = when (type) {
            TransactionType.REWARDED -> it.video
            TransactionType.INTERSTITIAL -> it.interstitial
            TransactionType.COVER -> it.cover
            TransactionType.WELCOME -> it.welcome
            else -> TransactionValue(0, 0, true, "")
        }
    }

    private object CompletableMapper : Function<PointInfo, CompletableSource> {
        override fun apply(pointInfo: PointInfo): CompletableSource = Completable.complete()
    }
}
