/*
 * Keeps the current AuthInfo in AuthInfoStore and creates one when the store is empty. get reads
 * the store and, only when it is empty, zips the AppInfo with the default cohort into a new
 * AuthInfo. It saves that AuthInfo and then emits it. save and clear pass straight to the store.
 */
package app.usecase.auth

import com.draroto.core.data.entities.AuthInfo
import app.data.store.AuthInfoStore
import app.usecase.appinfo.AppInfoUseCase
import app.cohort.CohortProvider
import io.reactivex.Completable
import io.reactivex.Single

class AuthInfoUseCases(
    private val authInfoLocalDataSource: AuthInfoStore,
    private val getAppInfoUseCase: AppInfoUseCase,
    private val getDefaultCohortUseCase: CohortProvider
) {
    /**
     * zip fails if either source fails. The new AuthInfo is emitted only after the save completes,
     * so a failed save means no AuthInfo is returned.
     */
    private fun createAuthInfo(): Single<AuthInfo> = Single
            .zip(
                    getAppInfoUseCase.getAppInfo(),
                    getDefaultCohortUseCase.getCohort(),
                    AuthInfoCombiner.getInstance()
            )
            .flatMap { authInfo ->
                authInfoLocalDataSource.save(authInfo)
                        .toSingle(AuthInfoSupplier(authInfo))
            }

    /**
     * After this, the next get builds and stores a new AuthInfo.
     */
    fun clear(): Completable = authInfoLocalDataSource.clear()

    // Falls back to a newly created and stored AuthInfo when none is stored yet
    fun get(): Single<AuthInfo> = authInfoLocalDataSource
        .get()
        .switchIfEmpty(createAuthInfo())

    fun save(authInfo: AuthInfo): Completable = authInfoLocalDataSource.save(authInfo)
}
