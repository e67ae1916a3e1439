package app.data.store

import com.draroto.core.data.entities.PointInfo
import t.b.b
import t.b.j
import t.b.o_2

/**
 * Unlike get, onPointInfo takes no user id.
 */
interface PointInfoStore {
    fun get(userId: String): j<PointInfo>

    fun save(pointInfo: PointInfo): b

    fun onPointInfo(): o_2<PointInfo>
}
