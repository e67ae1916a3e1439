/*
 * Declares read-only configuration that an implementation supplies: app identity and version,
 * terms, privacy and support URLs, keys and ids for ad and survey networks, icon ints, limits and
 * counters. Each member is a val with no default, so every implementation must override all of
 * them. Nullable members let a setting be absent.
 */
package app.contract

/**
 * Contract for app-level configuration values.
 */
interface AppSettings {
    /**
     * Values down to eulaUrl are non-null, so every implementation must supply them.
     */
    val appName: String
    val theoremReachApiKey: String
    val termsUrl: String
    val isDebugMode: Boolean
    val pollfishApiKey: String
    val termsEnabled: String
    val bannerId: String

    val zoneId: Int
    val fyberSecurityToken: String
    val minimumAge: String
    val eulaUrl: String
    /**
     * From here on many String members are nullable, so readers must handle null for them.
     * Non-null ones further down, such as oneSignalAppId, cohort, encryptionKey and
     * backendBaseUrl, still require a value.
     */
    val tapjoyPlacementName: String?
    val moPubAdUnitId: String?
    val locale: String?
    val oneSignalAppId: String
    val channelName: String?
    val keyName: String?
    val networkType: String?
    val cohort: String
    val ironSourceAppKey: String?
    val platformName: String?
    val versionCode: Long
    val securityLevel: Int
    val authCode: String?
    val notificationIcon: Int
    val lifetimePointsIcon: Int
    val hostName: String?
    val headerValue: String?

    val themeName: String?
    val uploadLimit: Int
    val carrierName: String?
    val offerLimit: Int
    val requestCode: Int
    val appDisplayName: String?
    val welcomeIcon: Int
    val dailyChallengeIcon: Int
    val privacyPolicyUrl: String?

    val groupId: String?

    val maxRetries: Int
    val zendeskUrl: String?
    val homeActionId: Int
    val failureCount: Int
    val supportEnabled: String?
    val streakIcon: Int
    val languageCode: String?
    val environmentTag: String?
    val iconName: String?
    val welcomeHeaderImage: Int

    val planName: String?

    val tapjoySdkKey: String?
    val marketingVersion: String?

    val encryptionKey: String

    val fyberAppId: String?
    val eventCarrier: String?

    val smaatoPublisherId: String?
    val adjoeApiKey: String?
    val zendeskClientId: String?
    val appVersion: String?
    val regionCode: String?

    val backendBaseUrl: String
    /**
     * backendBaseUrl above is non-null, unlike privacyPolicyUrl and zendeskUrl, so it is always
     * available without a null check.
     */
    val tapResearchApiToken: String?
    val supportEmail: String
    val appNameLabel: String
    val versionName: String
    val pangleAppId: String?
    val challengeIcon: Int
    val giftIcon: Int
    val offerIcon: Int
    val surveyIcon: Int
    val placementId: String
}
