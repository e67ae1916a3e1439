package app.transition

import coil.target.b

/**
 * Adds nothing to b; transitions take this type as their target.
 */
interface TransitionTarget : b {

}
