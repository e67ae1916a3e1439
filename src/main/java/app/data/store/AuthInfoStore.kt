/*
 * Holds one AuthInfo that can be saved, read as a Maybe, or cleared.
 */
package app.data.store

import com.draroto.core.data.entities.AuthInfo
import io.reactivex.Completable
import io.reactivex.Maybe

interface AuthInfoStore {
    fun get(): Maybe<AuthInfo>

    fun save(authInfo: AuthInfo): Completable

    fun clear(): Completable
}
