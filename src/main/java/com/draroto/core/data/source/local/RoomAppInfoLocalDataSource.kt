/*
 * Serves AppInfo from an in-memory Store first and the DAO second. save writes the DAO before the
 * cache, so the cache takes a value only after the insert completes. A value read from the DAO is
 * not copied into the cache.
 */
package com.draroto.core.data.source.local

import app.store.generic.Store
import app.data.store.AppInfoStore
import com.draroto.core.data.dao.AppInfoDAO
import com.draroto.core.data.entities.AppInfo
import io.reactivex.Completable
import io.reactivex.Maybe

class RoomAppInfoLocalDataSource
private constructor(private val appInfoDAO: AppInfoDAO, private val cache: Store<AppInfo>) : AppInfoStore {

    override fun get(): Maybe<AppInfo> = cache.get().switchIfEmpty(appInfoDAO.read())

    override fun save(data: AppInfo): Completable = appInfoDAO.insert(data).andThen(cache.save(data))

    companion object {

        @Volatile private var instance: RoomAppInfoLocalDataSource? = null

        // Double-checked locking keeps one instance per process; the arguments of later calls are
        // ignored once the first instance exists.
        fun getInstance(appInfoDAO: AppInfoDAO, cache: Store<AppInfo>) : RoomAppInfoLocalDataSource {
            return instance ?: synchronized(this) {
                 instance ?: RoomAppInfoLocalDataSource(appInfoDAO, cache)
                    .also { instance = it }
            }
        }
    }
}
