/*
 * Answers feature-flag questions from a shared list of providers that initialize fills. With
 * useLocal, it adds a provider backed by the given preferences. It also adds a developer-mode
 * remote provider when that local provider enables DEBUG_FIREBASE. Otherwise it adds only a
 * non-developer remote provider. refreshRemoteProviders asks each Refreshable provider in the list
 * to fetch.
 */
package app.flags

import android.content.SharedPreferences
import app.flags.feature.AppFeature
import app.flags.feature.Feature
import app.feature.flags.FeatureProvider
import app.feature.flags.LocalFeatureProvider
import app.feature.flags.Refreshable
import app.feature.flags.RemoteConfigProvider
import java.util.concurrent.CopyOnWriteArrayList

object FeatureFlags {
    /**
     * CopyOnWriteArrayList lets providers be added while queries iterate, each iteration working
     * on a snapshot.
     */
    private val providers = CopyOnWriteArrayList<FeatureProvider>()
    fun addProvider(provider: FeatureProvider) = providers.add(provider)
    fun initialize(preferences: SharedPreferences, useLocal: Boolean) {
        if (useLocal) {
            val localProvider = LocalFeatureProvider(preferences)
            addProvider(localProvider)
            if (localProvider.isEnabled(AppFeature.DEBUG_FIREBASE)) {
                addProvider(RemoteConfigProvider(developerMode = true))
            }
        } else {
            addProvider(RemoteConfigProvider(developerMode = false))
        }
    }

    // The matching provider with the lowest priority value decides; otherwise the feature's default applies
    fun isFeatureEnabled(feature: Feature) =
        providers
            .filter { it.isAlwaysOn(feature) }
            .minByOrNull { it.priority }
            ?.isEnabled(feature) ?: feature.defaultValue

    fun refreshRemoteProviders() {
        providers
            .filterIsInstance<Refreshable>()
            .forEach { it.fetch() }
    }
}
