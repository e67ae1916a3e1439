/*
 * Keeps UserProfile per user, read once by user id as a Maybe or followed as an Observable stream.
 */
package app.data.store

import com.draroto.core.data.entities.UserProfile
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable

interface UserProfileStore {
    fun get(userId: String): Maybe<UserProfile>

    fun save(userProfile: UserProfile): Completable

    fun onUserProfile(): Observable<UserProfile>
}
