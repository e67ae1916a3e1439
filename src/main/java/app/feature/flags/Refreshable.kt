/*
 * Contract for sources that can reload their values on demand.
 */
package app.feature.flags

interface Refreshable {

    fun fetch()
}
