/*
 * Onboarding stages; OnboardingPrefs records completion under each constant's name.
 */
package app.screen

enum class OnboardingStep {
    TUTORIAL,
    TERMS_COND,
    WELCOME_DIALOG
}
