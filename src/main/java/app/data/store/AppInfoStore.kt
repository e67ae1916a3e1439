/*
 * Stores one AppInfo; get returns a Maybe, so it may complete without a value.
 */
package app.data.store

import com.draroto.core.data.entities.AppInfo
import io.reactivex.Completable
import io.reactivex.Maybe

interface AppInfoStore {
    fun get(): Maybe<AppInfo>

    fun save(appInfo: AppInfo): Completable
}
