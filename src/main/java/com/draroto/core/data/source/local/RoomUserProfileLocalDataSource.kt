/*
 * Saves and reads user profiles through a Room DAO and broadcasts each saved profile to listeners.
 * A completed insert pushes the same object onto userProfileStream, which onUserProfile exposes,
 * while reads go straight to the DAO. getInstance keeps one shared instance.
 */
package com.draroto.core.data.source.local

import app.data.store.UserProfileStore
import com.draroto.core.data.dao.UserProfileDAO
import com.draroto.core.data.entities.UserProfile
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RoomUserProfileLocalDataSource private constructor(private val userProfileDAO: UserProfileDAO) :
    UserProfileStore {

    private val userProfileStream = PublishSubject.create<UserProfile>()

    override fun save(data: UserProfile): Completable {
        // The profile is emitted only after the insert completes, so a failed insert sends nothing
        // to listeners.
        return userProfileDAO.insert(data).doOnComplete { userProfileStream.onNext(data) }
    }

    override fun get(userId: String): Maybe<UserProfile> {
        return userProfileDAO.read(userId)
    }

    override fun onUserProfile(): Observable<UserProfile> = userProfileStream

    companion object {
        @Volatile
        private var instance: RoomUserProfileLocalDataSource? =
            null

        /**
         * Later calls return the first instance and ignore their DAO argument.
         */
        fun getInstance(userProfileDAO: UserProfileDAO): RoomUserProfileLocalDataSource =
            instance ?: synchronized(this) {
                instance
                    ?: RoomUserProfileLocalDataSource(userProfileDAO).also { instance = it }
            }
    }
}
