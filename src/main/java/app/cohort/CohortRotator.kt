package app.cohort

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * CohortRotator
 *
 * Used to enable cycled use of cohorts.
 *
 */

class CohortRotator(getCohortUseCases: CohortUseCases) {

    /**
     * next moves the polled head to the tail, and an empty queue yields null.
     */
    private val cohortQueue: ConcurrentLinkedQueue<String> = ConcurrentLinkedQueue()

    /**
     * Method to retrieve the next cohort
     *
     * @return return the next cohort value
     */

    fun next(): String? = cohortQueue.poll()?.also { cohortQueue.add(it) }

}
