package app.contract

/**
 * Contract for app-level configuration values.
 */
interface AppSettings {
    /**
     * Values down to sessionToken are non-null, so every implementation must supply them.
     */
    val appName: String
    val appBuild: String
    val environment: String
    val isDebugMode: Boolean
    val endpointUrl: String
    val adUnitId: String
    val bannerId: String

    val zoneId: Int
    val gameId: String
    val marketName: String
    val sessionToken: String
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
    val webViewAgent: String?
    val offerLimit: Int
    val requestCode: Int
    val notificationTitle: String?
    val keepAliveMinutes: Int
    val timeoutMillis: Int
    val expiryDate: String?

    val groupId: String?

    val maxRetries: Int
    val mediaPath: String?
    val priority: Int
    val failureCount: Int
    val jobId: String?
    val cacheDays: Int
    val languageCode: String?
    val environmentTag: String?
    val iconName: String?
    val queueSize: Int

    val planName: String?

    val buildFlavor: String?
    val marketingVersion: String?

    val yieldRate: String

    val variantName: String?
    val zipCode: String?

    val formatName: String?
    val eventTag: String?
    val windowSize: String?
    val deviceModel: String?
    val regionCode: String?

    val tagName: String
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
