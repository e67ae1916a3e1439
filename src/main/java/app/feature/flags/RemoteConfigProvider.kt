/*
 * Reads feature flags from Firebase Remote Config. Construction sets the fetch settings, loads
 * bundled XML defaults and starts a first fetch-and-activate whose failure is only logged.
 * isEnabled reads the active boolean for the feature's key, so until activation finishes it
 * returns the defaults. fetch() starts later refreshes and activates new values only after a
 * successful fetch.
 */
package app.feature.flags

import android.util.Log
import com.draroto.unefon.R
import app.flags.feature.AppFeature
import app.flags.feature.Feature
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

class RemoteConfigProvider(
    private val developerMode: Boolean
) : FeatureProvider, Refreshable {

    override val priority: Int = 1

    private val remoteConfig = Firebase.remoteConfig

    init {
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            if (developerMode) {
                // A zero minimum interval lets developer builds fetch without the throttling
                // cache.
                minimumFetchIntervalInSeconds = 0L
            }
            fetchTimeoutInSeconds = 5L
        })

        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.fetchAndActivate().addOnFailureListener(FetchFailureLogger)
    }

    override fun isEnabled(feature: Feature) = remoteConfig.getBoolean(feature.key)

    /**
     * True only for the listed features, each compared by equality, so a new always-on feature
     * must be added here.
     */
    override fun isAlwaysOn(feature: Feature): Boolean {
        return feature == AppFeature.FYBER
            || feature == AppFeature.IRON_SOURCE_OFFERS
            || feature == AppFeature.IRON_SOURCE_VIDEOS
            || feature == AppFeature.EXPERIMENTAL_WELCOME
            || feature == AppFeature.POLLFISH
            || feature == AppFeature.TAPJOY
            || feature == AppFeature.TAP_RESEARCH
            || feature == AppFeature.THEOREM_REACH
            || feature == AppFeature.IRONSOURCE_SDK_CALLBACK
            || feature == AppFeature.FYBER_SDK_CALLBACK
            || feature == AppFeature.TAPJOY_SDK_CALLBACK
            || feature == AppFeature.TAP_RESEARCH_SDK_CALLBACK
            || feature == AppFeature.PLAYTIME
            || feature == AppFeature.POLLFISH_REWARD_USER_CLIENT_SIDE
            || feature == AppFeature.BLOCK_ROOTED_DEVICES
            || feature == AppFeature.BLOCK_DEVELOPERS
            || feature == AppFeature.WELCOME_V2
            || feature == AppFeature.P2P_UPDATE_MODALS_ENABLED
    }

    override fun fetch() {
        remoteConfig.fetch(getFetchInterval(developerMode))
            .addOnSuccessListener { remoteConfig.activate() }
    }

    /**
     * Cache age in seconds passed to fetch: 1 in developer mode, otherwise 3600, so values fetched
     * less than an hour ago are reused.
     */
    private fun getFetchInterval(developerMode: Boolean): Long {
        return if (developerMode) 1 else 3600
    }

    /**
     * Logs failures of the first fetch only, because fetch() adds no failure listener.
     */
    private object FetchFailureLogger : OnFailureListener {
        override fun onFailure(e: Exception) {
            Log.e("FirebaseFlagProvider", "Firebase.remoteConfig failed fetchAndActivate()")
        }
    }
}
