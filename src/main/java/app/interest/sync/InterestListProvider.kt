/*
 * Callable that returns the list it was built with, unchanged, on every call.
 */
package app.interest.sync

import com.draroto.core.data.entities.Interest
import java.util.concurrent.Callable

internal class InterestListProvider(private val list: List<Interest>) : Callable<List<Interest>> {

    override fun call(): List<Interest> {
        return list
    }
}
