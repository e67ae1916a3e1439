/*
 * Updates one record by int id from local type, count, event and timestamp plus a remote
 * timestamp, for one user.
 */
package app.data.store

import io.reactivex.Completable

interface RecordUpdater {
    fun update(
        id: Int,
        localType: String,
        localCount: Int,
        localEvent: String,
        localTimestamp: Int,
        remoteTimestamp: Int,
        userId: String
    ): Completable
}
