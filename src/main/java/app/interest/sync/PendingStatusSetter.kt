/*
 * Callable that sets every interest in its list to PENDING in place and returns that same list.
 */
package app.interest.sync

import com.draroto.core.data.entities.Interest
import com.draroto.core.data.types.SyncStatus
import java.util.concurrent.Callable

internal class PendingStatusSetter(private val list: List<Interest>) : Callable<List<Interest>> {

    override fun call(): List<Interest> {
        list.forEach { it.status = SyncStatus.PENDING }
        return list
    }
}
