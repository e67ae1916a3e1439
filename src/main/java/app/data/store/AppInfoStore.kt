package app.data.store

import com.draroto.core.data.entities.AppInfo
import t.b.b
import t.b.j

/**
 * Holds one AppInfo and, unlike AuthInfoStore, has no clear.
 */
interface AppInfoStore {
    fun get(): j<AppInfo>

    fun save(appInfo: AppInfo): b
}
