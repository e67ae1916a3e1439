/*
 * Declares the app's feature flags as one enum implementing Feature. Each constant carries a
 * lookup key, a display title and description, and the defaultValue that
 * FeatureFlags.isFeatureEnabled falls back to when no provider matches.
 */
package app.flags.feature

/**
 * defaultValue is false unless an entry passes another value, so entries that omit it start
 * disabled.
 */
enum class AppFeature(
    override val key: String,
    override val title: String,
    override val description: String,
    override val defaultValue: Boolean = false
) : Feature {
    /**
     * Defaults to true, and FeatureFlags.initialize asks the local provider about this entry to
     * decide whether to add a developer-mode remote provider.
     */
    DEBUG_FIREBASE(
        key = "setting_debug_firebase",
        title = "Firebase RemoteConfig",
        description = "Read flags from Firebase in debug builds",
        defaultValue = true
    ),
    /**
     * No defaultValue is given, so this flag falls back to false when no provider answers for it.
     */
    EXPERIMENTAL_WELCOME(
        key = "new_onboarding_flow",
        title = "Experimental Welcome",
        description = "Enable new on-boarding page."
    ),
    FYBER(
        key = "fyber_enabled",
        title = "Fyber",
        description = "Enable Fyber."
    ),
    IRON_SOURCE_OFFERS(
        key = "ironsource_offers_enabled",
        title = "ironSource Offers",
        description = "Enable ironSource offers."
    ),
    IRON_SOURCE_VIDEOS(
        key = "ironsource_enabled",
        title = "ironSource Videos",
        description = "Enable ironSource videos."
    ),
    POLLFISH(
        key = "pollfish_enabled",
        title = "Pollfish",
        description = "Enable Pollfish."
    ),
    TAPJOY(
        key = "tapjoy_enabled",
        title = "Tapjoy",
        description = "Enable Tapjoy."
    ),
    TAP_RESEARCH(
        key = "tapresearch_enabled",
        title = "TapResearch",
        description = "Enable TapResearch."
    ),
    THEOREM_REACH(
        key = "theorem_enabled",
        title = "TheoremReach",
        description = "Enable TheoremReach."
    ),
    /**
     * The SDK callback entries spell out defaultValue = false, which is the same value the
     * constructor would use.
     */
    IRONSOURCE_SDK_CALLBACK(
        key = "ironsource_sdk_callback_enabled",
        title = "Irounsource SDK Callback",
        description = "Enable Ironsource SDK Callback",
        defaultValue = false
    ),
    FYBER_SDK_CALLBACK(
        key = "fyber_sdk_callback_enabled",
        title = "Fyber SDK Callback",
        description = "Enable Fyber SDK Callback",
        defaultValue = false
    ),
    TAPJOY_SDK_CALLBACK(
        key = "tapjoy_sdk_callback_enabled",
        title = "Tapjoy SDK Callback",
        description = "Enable Tapjoy SDK Callback",
        defaultValue = false
    ),
    TAP_RESEARCH_SDK_CALLBACK(
        key = "tapresearch_sdk_callback_enabled",
        title = "TapResearch SDK Callback",
        description = "Enable TapResearch SDK Callback",
        defaultValue = false
    ),
    /**
     * The constant name and its key differ here: the key string is adjoe_enabled, not a form of
     * PLAYTIME.
     */
    PLAYTIME(
        key = "adjoe_enabled",
        title = "Adjoe",
        description = "Enable Adjoe games."
    ),
    STRICT_MODE(
        key = "setting_strict_mode",
        title = "StrictMode",
        description = "Catch accidental disk or network access on the main thread"
    ),
    @Suppress("ktlint:standard:max-line-length")
    POLLFISH_REWARD_USER_CLIENT_SIDE(
        key = "pollfish_reward_user_client_side",
        title = "allow pollfish client side to reward points to user",
        description = "If true, the app will also allow pollfish to reward points to the user",
        defaultValue = false
    ),
    WELCOME_V2(
        key = "welcome_v2",
        title = "Single page welcome screen",
        description = "If true, we will use the new single welcome screen",
        defaultValue = false
    ),
    /**
     * Both blocking flags default to false, so blocking stays off unless a provider turns it on.
     */
    BLOCK_ROOTED_DEVICES(
        key = "block_rooted_devices",
        title = "rooted users",
        description = "If true, the app will block rooted users",
        defaultValue = false
    ),
    BLOCK_DEVELOPERS(
        key = "block_developers",
        title = "developer options on users",
        description = "If true, the app will block users that have developer options on",
        defaultValue = false
    ),
    /**
     * This suppression also applies only to this last entry.
     */
    @Suppress("ktlint:standard:max-line-length")
    P2P_UPDATE_MODALS_ENABLED(
        key = "p2p_update_modals_enabled",
        title = "show play2pay update modals for dt users",
        description = "If true, all dt users will see new dialog for link to app store to update",
        defaultValue = false
    )
}
