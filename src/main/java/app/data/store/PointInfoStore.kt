/*
 * Keeps PointInfo per user, read once by user id as a Maybe or followed as an Observable stream.
 */
package app.data.store

import com.draroto.core.data.entities.PointInfo
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable

interface PointInfoStore {
    fun get(userId: String): Maybe<PointInfo>

    fun save(pointInfo: PointInfo): Completable

    fun onPointInfo(): Observable<PointInfo>
}
