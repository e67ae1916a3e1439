/*
 * Keeps feature flags as booleans in SharedPreferences under each feature's key, falling back to
 * the feature's default value when no flag is stored.
 */
package app.feature.flags

import android.content.SharedPreferences
import app.flags.feature.Feature

class LocalFeatureProvider(
    private val preferences: SharedPreferences
) : FeatureProvider {

    override val priority = 2

    override fun isEnabled(feature: Feature): Boolean = preferences.getBoolean(feature.key, feature.defaultValue)

    fun setEnabled(feature: Feature, enabled: Boolean) {
        preferences.edit()
            .putBoolean(feature.key, enabled)
            .apply()
    }

    /**
     * Returns true for every feature, unlike the remote provider's fixed list.
     */
    override fun isAlwaysOn(feature: Feature): Boolean = true
}
