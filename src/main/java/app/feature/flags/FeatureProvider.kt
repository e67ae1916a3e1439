/*
 * Contract for ranked sources reporting whether a feature is enabled.
 */
package app.feature.flags

import app.flags.feature.Feature

interface FeatureProvider {

    val priority: Int

    fun isEnabled(feature: Feature): Boolean

    fun isAlwaysOn(feature: Feature): Boolean
}
