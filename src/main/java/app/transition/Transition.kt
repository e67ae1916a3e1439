package app.transition

import coil.request.i

/**
 * Handles setting the result of a request on a [TransitionTarget].
 */
interface Transition {

    /** Runs this transition function. Use [target] to set the result drawable. **/
    suspend fun transition(target: TransitionTarget, result: i)

    companion object {

        /** A [Transition] that immediately sets the result's drawable on the target. */
        @JvmField
        val NONE: Transition = NoneTransition
    }
}
