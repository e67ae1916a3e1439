/*
 * Callable that returns its constructor list unchanged, letting a completed save be turned into a
 * Single of selections.
 */
package app.interest.sync

import com.draroto.core.data.entities.InterestSelection
import java.util.concurrent.Callable

internal class SelectionListProvider(private val list: List<InterestSelection>) : Callable<List<InterestSelection>> {

    override fun call(): List<InterestSelection> {
        return list
    }
}
