/*
 * Deletes the user's account on the server and wipes local data. deleteAccount loads the stored
 * AuthInfo, or a newly created one, and sends a cancel request with it. It clears the stored
 * AuthInfo only once that call completes. clearLocalData empties every table of both databases on
 * an IO thread and reports true on the main thread.
 */
package app.usecase.auth

import android.app.Application
import com.draroto.core.data.database.CoreDatabase
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.network.api.request.CancelAccountRequest
import com.draroto.cover.network.api.data.database.ServerDatabase
import app.api.account.AuthApi
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AccountUseCases(
    private val authInfoUseCases: AuthInfoUseCases,
    private val authenticationProvider: AuthApi,
    private val application: Application,
    sharedPreferenceHelper: SharedPreferenceHelper
) {

    /**
     * CompletableErrorMapper passes a cancel error on unchanged. A failed cancel therefore skips
     * authInfoUseCases.clear() and fails the returned Completable.
     */
    fun deleteAccount(): Completable = authInfoUseCases
        .get()
        .flatMapCompletable { authInfo ->
            authenticationProvider.cancel(authInfo, CancelAccountRequest())
                .onErrorResumeNext(CompletableErrorMapper.getInstance())
                .andThen(authInfoUseCases.clear())
        }
        .subscribeOn(Schedulers.io())

    fun clearLocalData(): Single<Boolean> {
        return Single.fromCallable {
            CoreDatabase.getInstance(application).clearAllTables()
            ServerDatabase.getInstance(application).clearAllTables()
            // true is the only value ever emitted. A failure in either clear arrives as an error
            // instead, and when the first clear throws, the second never runs.
            true
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

}
