/*
 * Keeps the signed-in AuthInfo in two layers: the cache Store given at construction and
 * SharedPreferences reached through an injected helper. A read tries the cache first and falls
 * back to rebuilding the record from preferences, dropping it if any string is blank. A save or
 * clear writes preferences first and then the cache, inside one Completable chain. Nothing runs
 * until the returned Maybe or Completable is subscribed.
 */
package com.draroto.core.data.source.local

import app.store.generic.Store
import app.data.store.AuthInfoStore
import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.helpers.SharedPreferenceHelper
import io.reactivex.Completable
import io.reactivex.Maybe
import org.koin.core.KoinComponent
import org.koin.core.inject

class SPAuthInfoLocalDataSource private constructor(private val cache: Store<AuthInfo>) :
    AuthInfoStore, KoinComponent {

    companion object {

        private const val AUTH_INFO_USER_ID_KEY = "auth_info_user_id_key"
        private const val AUTH_INFO_TOKEN_KEY = "auth_info_token_key"
        private const val AUTH_INFO_COHORT_KEY = "auth_info_cohort_key"
        private const val AUTH_INFO_IS_USER_KEY = "auth_info_is_user_key"

        @Volatile
        private var instance: SPAuthInfoLocalDataSource? =
            null

        fun getInstance(cache: Store<AuthInfo>): SPAuthInfoLocalDataSource =
            instance ?: synchronized(this) {
                instance ?: SPAuthInfoLocalDataSource(cache).also { instance = it }
            }
    }

    /**
     * Resolved from Koin lazily, on first access.
     */
    private val sharedPreferenceHelper: SharedPreferenceHelper by inject()

    override fun get(): Maybe<AuthInfo> {
        return cache.get()
            .switchIfEmpty(
                Maybe.fromCallable<AuthInfo> {
                    AuthInfo(
                        sharedPreferenceHelper.get(AUTH_INFO_USER_ID_KEY, ""),
                        sharedPreferenceHelper.get(AUTH_INFO_TOKEN_KEY, ""),
                        sharedPreferenceHelper.get(AUTH_INFO_COHORT_KEY, ""),
                        sharedPreferenceHelper.get(AUTH_INFO_IS_USER_KEY, false),
                        false
                    )
                }.flatMap(AuthInfoToMaybe)
            )
    }

    override fun save(data: AuthInfo): Completable {
        // cache.save runs only after all four puts return without throwing.
        return Completable.fromCallable {
            sharedPreferenceHelper.put(AUTH_INFO_USER_ID_KEY, data.userId)
            sharedPreferenceHelper.put(AUTH_INFO_TOKEN_KEY, data.token)
            sharedPreferenceHelper.put(AUTH_INFO_COHORT_KEY, data.cohort)
            sharedPreferenceHelper.put(AUTH_INFO_IS_USER_KEY, data.isUser)
        }.andThen(cache.save(data))
    }

    override fun clear(): Completable {
        // The blanks written here fail the non-empty check in get(), so a read after a clear
        // completes empty.
        return Completable.fromCallable {
            sharedPreferenceHelper.put(AUTH_INFO_USER_ID_KEY, "")
            sharedPreferenceHelper.put(AUTH_INFO_TOKEN_KEY, "")
            sharedPreferenceHelper.put(AUTH_INFO_COHORT_KEY, "")
            sharedPreferenceHelper.put(AUTH_INFO_IS_USER_KEY, false)
        }.andThen(cache.clear())
    }

}
