package app.cohort

import com.draroto.core.data.entities.Cohort
import java.util.concurrent.Callable

/**
 * CohortCallable
 *
 * Simple callable that always returns the same cohort
 */

class CohortCallable(private val cohort: Cohort) : Callable<Cohort> {
    /**
     * This lets a finished save be turned into a Single that emits the cohort just stored.
     */
    override fun call(): Cohort = cohort
}
