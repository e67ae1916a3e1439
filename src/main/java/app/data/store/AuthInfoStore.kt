package app.data.store

import com.draroto.core.data.entities.AuthInfo
import t.b.b
import t.b.j

/**
 * Holds one AuthInfo; clear removes it.
 */
interface AuthInfoStore {
    fun get(): j<AuthInfo>

    fun save(authInfo: AuthInfo): b

    fun clear(): b
}
