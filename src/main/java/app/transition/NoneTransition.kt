package app.transition

import coil.request.f
import coil.request.i
import coil.request.l

/** A [Transition] that immediately sets the drawable of an [l] or [f] result on the target. */
object NoneTransition : Transition {

    override suspend fun transition(target: TransitionTarget, result: i) {
        // Results that are neither l nor f are ignored, and the target is left unchanged.
        when(result) {
            is l -> target.c(result.a())
            is f -> target.i(result.a())
        }
    }

    override fun toString(): String = "coil.transition.NoneTransition"
}
