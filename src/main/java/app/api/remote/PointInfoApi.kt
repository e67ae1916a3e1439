/*
 * Declares one call that fetches PointInfo using the caller's AuthInfo.
 */
package app.api.remote

import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.PointInfo
import io.reactivex.Single

interface PointInfoApi {
    fun get(authInfo: AuthInfo): Single<PointInfo>
}
