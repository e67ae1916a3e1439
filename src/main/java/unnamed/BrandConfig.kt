package unnamed

import android.content.Context
import app.contract.AppSettings
import com.draroto.unefon.R

/**
 * The brand's settings in one place. The backend base URL (tagName) is a setting: it is read from
 * the "backend_base_url" pref in APP_PREF on every access, with the string resource as default.
 */
class BrandConfig(private val context: Context) : AppSettings {
    override val appName = "Unefon"
    override val appBuild = "theoremreach-api-key"
    override val environment = "https://example.com/terms"
    override val isDebugMode = false
    override val endpointUrl = "pollfish-api-key"
    override val adUnitId = "false"
    override val bannerId = "banner"
    override val zoneId = R.drawable.brand_icon
    override val gameId = "fyber-app-id"
    override val marketName = "18"
    override val sessionToken = "https://example.com/eula"
    override val subscriptionTier: String? = "tapjoy-placement"
    override val yearlyPlanId: String? = "mopub-ad-unit"
    override val locale: String? = "en"
    override val jsonKey = "00000000-0000-0000-0000-000000000000"
    override val channelName: String? = "unefon"
    override val keyName: String? = null
    override val networkType: String? = null
    override val cohort = "default"
    override val partnerCode: String? = "ironsource-app-key"
    override val platformName: String? = "android"
    override val versionCode = 1L
    override val securityLevel = 0
    override val authCode: String? = null
    override val intervalSeconds = R.drawable.brand_icon
    override val retryCount = R.drawable.brand_icon
    override val hostName: String? = null
    override val headerValue: String? = null
    override val themeName: String? = null
    override val uploadLimit = R.drawable.brand_icon
    override val webViewAgent: String? = "Unefon"
    override val offerLimit = 0
    override val requestCode = 0
    override val notificationTitle: String? = "Unefon"
    override val keepAliveMinutes = R.drawable.brand_icon
    override val timeoutMillis = R.drawable.brand_icon
    override val expiryDate: String? = "https://example.com/privacy"
    override val groupId: String? = null
    override val maxRetries = 3
    override val mediaPath: String? = "https://support.example.com"
    override val priority = R.id.action_global_home
    override val failureCount = 0
    override val jobId: String? = "false"
    override val cacheDays = R.drawable.brand_icon
    override val languageCode: String? = "en"
    override val environmentTag: String? = null
    override val iconName: String? = null
    override val queueSize = 0
    override val planName: String? = null
    override val buildFlavor: String? = "tapjoy-sdk-key"
    override val marketingVersion: String? = "1.0"
    override val yieldRate = "0123456789abcdef"
    override val variantName: String? = "fyber-security-token"
    override val zipCode: String? = null
    override val formatName: String? = "smaato-publisher-id"
    override val eventTag: String? = "adjoe-api-key"
    override val windowSize: String? = null
    override val deviceModel: String? = "1.0"
    override val regionCode: String? = null
    override val tagName: String
        get() = context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE)
            .getString("backend_base_url", null) ?: context.getString(R.string.backend_base_url)
    override val flavorName: String? = "tapresearch-api-token"
    override val supportEmail = "support@example.com"
    override val appNameLabel = "Unefon"
    override val versionName = "1.0"
    override val orderId: String? = "pangle-app-id"
    override val challengeIcon = R.drawable.brand_icon
    override val giftIcon = R.drawable.brand_icon
    override val offerIcon = R.drawable.brand_icon
    override val batchSize = R.drawable.brand_icon
    override val placementId = "tapresearch-placement"
}
