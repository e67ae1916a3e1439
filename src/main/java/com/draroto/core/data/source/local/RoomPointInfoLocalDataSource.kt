/*
 * Saves a PointInfo through the DAO and, once each insert completes, pushes that same object to
 * onPointInfo subscribers, so they get it without reading back. Reads go straight to the DAO with
 * no filtering. getInstance keeps one instance, built with the first DAO passed.
 */
package com.draroto.core.data.source.local

import app.data.store.PointInfoStore
import com.draroto.core.data.dao.PointInfoDAO
import com.draroto.core.data.entities.PointInfo
import io.reactivex.Maybe
import io.reactivex.subjects.PublishSubject
import io.reactivex.Completable
import io.reactivex.Observable

class RoomPointInfoLocalDataSource private constructor(private val pointInfoDAO: PointInfoDAO) :
    PointInfoStore {

    private val pointInfoStream = PublishSubject.create<PointInfo>()

    override fun save(pointInfo: PointInfo): Completable {
        return pointInfoDAO.insert(pointInfo).doOnComplete { pointInfoStream.onNext(pointInfo) }
    }

    override fun onPointInfo(): Observable<PointInfo> {
        return pointInfoStream
    }

    /**
     * The DAO result is passed through unchanged, so how an absent row is reported depends on the
     * DAO.
     */
    override fun get(userId: String): Maybe<PointInfo> {
        return pointInfoDAO.get(userId)
    }

    companion object {

        // For Singleton instantiation
        @Volatile
        private var instance: RoomPointInfoLocalDataSource? = null

        fun getInstance(pointInfoDAO: PointInfoDAO): RoomPointInfoLocalDataSource =
            instance ?: synchronized(this) {
                instance ?: RoomPointInfoLocalDataSource(pointInfoDAO).also { instance = it }
            }
    }
}
