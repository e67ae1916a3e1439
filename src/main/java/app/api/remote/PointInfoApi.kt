package app.api.remote

import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.PointInfo
import t.b.s_2

/**
 * No user id is passed; the point info comes from AuthInfo alone.
 */
interface PointInfoApi {
    fun get(authInfo: AuthInfo): s_2<PointInfo>
}
