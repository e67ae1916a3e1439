package app.contract

/**
 * Contract for app-level configuration values.
 */
interface AppSettings {
    /**
     * Values down to eulaUrl are non-null, so every implementation must supply them.
     */
    val appName: String
    val appBuild: String
    val termsUrl: String
    val isDebugMode: Boolean
    val endpointUrl: String
    val termsEnabled: String
    val bannerId: String

    val zoneId: Int
    val gameId: String
    val minimumAge: String
    val eulaUrl: String
    /**
     * From here most string values are nullable; callers must handle a missing value instead of
     * assuming a default.
     */
    val subscriptionTier: String?
    val yearlyPlanId: String?
    val locale: String?
    val jsonKey: String
    val channelName: String?
    val keyName: String?
    val networkType: String?
    val cohort: String
    val partnerCode: String?
    val platformName: String?
    val versionCode: Long
    val securityLevel: Int
    val authCode: String?
    val intervalSeconds: Int
    val retryCount: Int
    val hostName: String?
    val headerValue: String?

    val themeName: String?
    val uploadLimit: Int
    val carrierName: String?
    val offerLimit: Int
    val requestCode: Int
    val appDisplayName: String?
    val keepAliveMinutes: Int
    val timeoutMillis: Int
    val privacyPolicyUrl: String?

    val groupId: String?

    val maxRetries: Int
    val mediaPath: String?
    val priority: Int
    val failureCount: Int
    val supportEnabled: String?
    val cacheDays: Int
    val languageCode: String?
    val environmentTag: String?
    val iconName: String?
    val queueSize: Int

    val planName: String?

    val buildFlavor: String?
    val marketingVersion: String?

    val encryptionKey: String

    val variantName: String?
    val eventCarrier: String?

    val formatName: String?
    val eventTag: String?
    val windowSize: String?
    val appVersion: String?
    val regionCode: String?

    val backendBaseUrl: String
    val flavorName: String?
    val supportEmail: String
    val appNameLabel: String
    val versionName: String
    val orderId: String?
    val challengeIcon: Int
    val giftIcon: Int
    val offerIcon: Int
    val batchSize: Int
    val placementId: String
}
