package app.transition

import coil.request.ImageResult

/**
 * Handles setting the result of a request on a [TransitionTarget].
 */
interface Transition {

    /** Runs this transition function. Use [target] to set the result drawable. **/
    suspend fun transition(target: TransitionTarget, result: ImageResult)

    companion object {

        /** A [Transition] that immediately sets the result's drawable on the target. */
        @JvmField
        val NONE: Transition = NoneTransition
    }
}
