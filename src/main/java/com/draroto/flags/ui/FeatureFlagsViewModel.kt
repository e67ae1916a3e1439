/*
 * Passes feature enable and disable requests from the UI to the local feature provider and keeps
 * no state of its own.
 */
package com.draroto.flags.ui

import androidx.lifecycle.ViewModel

import app.flags.feature.Feature
import app.feature.flags.LocalFeatureProvider

class FeatureFlagsViewModel(
    private val runtimeFeatureFlagProvider: LocalFeatureProvider
) : ViewModel() {

    fun setFeatureEnabled(feature: Feature, enable: Boolean) {
        runtimeFeatureFlagProvider.setEnabled(feature, enable)
    }
}
