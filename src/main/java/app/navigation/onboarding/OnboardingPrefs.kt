/*
 * Stores whether each onboarding step is done as a boolean preference keyed by the step's enum
 * name.
 */
package app.navigation.onboarding

import app.screen.OnboardingStep
import com.draroto.core.data.helpers.SharedPreferenceHelper
import org.koin.core.KoinComponent
import org.koin.core.inject

class OnboardingPrefs: KoinComponent {
    private val preferenceHelper: SharedPreferenceHelper by inject()

    fun isCompleted(step: OnboardingStep): Boolean =
        preferenceHelper.get(step.name, false)

    fun markCompleted(step: OnboardingStep) =
        preferenceHelper.put(step.name, true)
}
