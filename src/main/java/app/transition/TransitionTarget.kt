/*
 * Marks a Coil Target as one that a Transition may deliver drawables to.
 */
package app.transition

import coil.target.Target

interface TransitionTarget : Target {

}
