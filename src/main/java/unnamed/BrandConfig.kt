/*
 * Supplies AppSettings for this brand. Every value is fixed when the object is built, except
 * backendBaseUrl, whose getter reads the preferences each time. The Context is kept for that
 * getter alone. Callers get these values through the AppSettings contract.
 */
package unnamed

import android.content.Context
import app.contract.AppSettings
import com.draroto.unefon.R

/**
 * The brand's settings in one place. The backend base URL (backendBaseUrl) is a setting: it is read from
 * the "backend_base_url" pref in APP_PREF on every access, with the string resource as default.
 */
class BrandConfig(private val context: Context) : AppSettings {
    /**
     * These initializers run once per instance, so changing them needs a new build rather than a
     * runtime setting.
     */
    override val appName = "Unefon"
    override val theoremReachApiKey = "theoremreach-api-key"
    override val termsUrl = "https://example.com/terms"
    override val isDebugMode = false
    override val pollfishApiKey = "pollfish-api-key"
    /**
     * This is text, not a Boolean, so callers compare the string; supportEnabled below works the
     * same way.
     */
    override val termsEnabled = "false"
    override val bannerId = "banner"
    /**
     * Several icon-like fields here point at the same brand_icon drawable, so they all render the
     * same image.
     */
    override val zoneId = R.drawable.brand_icon
    override val fyberSecurityToken = "fyber-security-token"
    /**
     * The age is held as text, so any numeric check has to parse it first.
     */
    override val minimumAge = "18"
    override val eulaUrl = "https://example.com/eula"
    override val tapjoyPlacementName: String? = "tapjoy-placement"
    override val moPubAdUnitId: String? = "mopub-ad-unit"
    override val locale: String? = "en"
    override val oneSignalAppId = "00000000-0000-0000-0000-000000000000"
    override val channelName: String? = "unefon"
    /**
     * A null in these nullable fields means the value is not set for this brand, and callers must
     * handle that.
     */
    override val keyName: String? = null
    override val networkType: String? = null
    override val cohort = "default"
    override val ironSourceAppKey: String? = "ironsource-app-key"
    override val platformName: String? = "android"
    override val versionCode = 1L
    override val securityLevel = 0
    override val authCode: String? = null
    override val notificationIcon = R.drawable.brand_icon
    override val lifetimePointsIcon = R.drawable.brand_icon
    override val hostName: String? = null
    override val headerValue: String? = null
    override val themeName: String? = null
    override val uploadLimit = R.drawable.brand_icon
    override val carrierName: String? = "Unefon"
    override val offerLimit = 0
    override val requestCode = 0
    override val appDisplayName: String? = "Unefon"
    override val welcomeIcon = R.drawable.brand_icon
    override val dailyChallengeIcon = R.drawable.brand_icon
    override val privacyPolicyUrl: String? = "https://example.com/privacy"
    override val groupId: String? = null
    /**
     * The retry count is fixed at three for this brand.
     */
    override val maxRetries = 3
    override val zendeskUrl: String? = "https://support.example.com"
    /**
     * This is a navigation action id, not a destination id, so it is meant for
     * NavController.navigate with an action.
     */
    override val homeActionId = R.id.action_global_home
    override val failureCount = 0
    override val supportEnabled: String? = "false"
    override val streakIcon = R.drawable.brand_icon
    override val languageCode: String? = "en"
    override val environmentTag: String? = null
    override val iconName: String? = null
    /**
     * Android never hands out 0 as a resource id, so this field names no image.
     */
    override val welcomeHeaderImage = 0
    override val planName: String? = null
    override val tapjoySdkKey: String? = "tapjoy-sdk-key"
    override val marketingVersion: String? = "1.0"
    override val encryptionKey = "0123456789abcdef"
    override val fyberAppId: String? = "fyber-app-id"
    override val eventCarrier: String? = null
    override val smaatoPublisherId: String? = "smaato-publisher-id"
    override val adjoeApiKey: String? = "adjoe-api-key"
    override val zendeskClientId: String? = null
    override val appVersion: String? = "1.0"
    override val regionCode: String? = null
    /**
     * Because the pref is read on every access, a new URL written to APP_PREF takes effect on the
     * next read without rebuilding this object. The string resource is used only when the key is
     * missing, because getString then returns null. A stored empty string is returned as it is and
     * does not fall back to the default.
     */
    override val backendBaseUrl: String
        get() = context.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE)
            .getString("backend_base_url", null) ?: context.getString(R.string.backend_base_url)
    override val tapResearchApiToken: String? = "tapresearch-api-token"
    override val supportEmail = "support@example.com"
    override val appNameLabel = "Unefon"
    override val versionName = "1.0"
    override val pangleAppId: String? = "pangle-app-id"
    override val challengeIcon = R.drawable.brand_icon
    override val giftIcon = R.drawable.brand_icon
    override val offerIcon = R.drawable.brand_icon
    override val surveyIcon = R.drawable.brand_icon
    /**
     * This placement name is a plain string, unlike the nullable SDK keys above it.
     */
    override val placementId = "tapresearch-placement"
}
