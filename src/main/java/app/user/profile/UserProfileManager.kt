/*
 * Supplies the signed-in user's profile, preferring the local store and falling back to the remote
 * API, and logs the profile's verification flags to the analytics logger. fetchRemoteProfile is
 * the shared remote path: it fetches, flags guest mode in shared preferences when the email is
 * null, logs the flags, saves the profile locally and re-emits it. fetchProfile reaches it only
 * when the store is empty, refreshProfileAsync always does, and syncUserProperties logs flags for
 * whatever fetchProfile returns.
 */
package app.user.profile

import app.analytics.AnalyticsLogger
import app.api.remote.UserProfileApi
import app.data.store.UserProfileStore
import app.usecase.auth.AuthInfoUseCases
import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.UserProfile
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.network.exceptions.NetworkException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class UserProfileManager(
        private val authInfoUseCases: AuthInfoUseCases,
        private val userProfileLocalDataSource: UserProfileStore,
        private val userProfileRemoteDataSource: UserProfileApi,
        private val triggerUserPropertiesUseCase: AnalyticsLogger,
        private val sharedPreferenceHelper: SharedPreferenceHelper) {

    /**
     * A profile already in the store is returned as is, with no remote fetch, guest check or
     * analytics logging.
     */
    fun fetchProfile(): Single<UserProfile> {
        return authInfoUseCases.get()
                .flatMap { authInfo ->
                    userProfileLocalDataSource.get(authInfo.userId)
                            .switchIfEmpty(fetchRemoteProfile(authInfo))
                }
                .subscribeOn(Schedulers.io())
    }

    fun observeUserProfile(): Observable<UserProfile> {
        return userProfileLocalDataSource.onUserProfile()
    }

    /**
     * Any failure, including one from authInfoUseCases.get(), is rewrapped as NetworkException, so
     * callers see one error type.
     */
    fun refreshProfileAsync(): Completable {
        return authInfoUseCases.get()
                .flatMapCompletable { authInfo ->
                    fetchRemoteProfile(authInfo).flatMapCompletable { Completable.complete() }
                }
                .onErrorResumeNext { Completable.error(NetworkException(it)) }
                .subscribeOn(Schedulers.io())
    }

    /**
     * When fetchProfile fell back to the remote path, the flags are logged twice: once in
     * fetchRemoteProfile and again here.
     */
    fun syncUserProperties(): Completable {
        return fetchProfile().flatMapCompletable {
            trackVerificationProperties(it)
            Completable.complete()
        }
    }

    private fun fetchRemoteProfile(authInfo: AuthInfo): Single<UserProfile> {
        return userProfileRemoteDataSource.get(authInfo)
                .flatMap {
                    // Only a null email sets the guest flag; an empty string does not, and nothing
                    // here clears it.
                    if (null == it.email) {
                        sharedPreferenceHelper.put("is_user_in_guest_mode", true)
                    }
                    trackVerificationProperties(it)
                    // toSingle { it } re-emits the fetched profile once save completes, so callers
                    // receive it only after it is stored.
                    userProfileLocalDataSource.save(it).toSingle { it }
                }
    }

    private fun trackVerificationProperties(userProfile: UserProfile) {
        // The flags are logged as the strings "true" or "false", not as booleans.
        val isValidatedPhone: String = if (userProfile.isVerifiedPhone) "true" else "false"
        val isValidatedEmail: String = if (userProfile.isVerifiedEmail) "true" else "false"
        triggerUserPropertiesUseCase.logKeyValue("verified_phone", isValidatedPhone)
        triggerUserPropertiesUseCase.logKeyValue("verified_email", isValidatedEmail)
    }

}
