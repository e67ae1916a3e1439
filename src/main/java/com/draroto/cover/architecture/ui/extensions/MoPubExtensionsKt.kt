/*
 * Initializes the MoPub SDK once, with Smaato and Pangle as mediated networks whose identifiers
 * come from AppSettings. The MoPub receiver is not used; every call goes to MoPub's static API.
 * Completion is reported to MoPubInitListener.
 */
package com.draroto.cover.architecture.ui.extensions

import android.content.Context
import app.contract.AppSettings
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.logging.MoPubLog
import com.mopub.mobileads.PangleAdapterConfiguration
import com.mopub.mobileads.SmaatoAdapterConfiguration
import com.smaato.sdk.core.AdContentRating
import com.smaato.sdk.core.log.LogLevel
import java.util.HashMap
import java.util.LinkedHashMap

fun MoPub.initSdkIfNotInit(context: Context, config: AppSettings) {
    // This guard makes repeated calls do nothing once the SDK reports itself initialized.
    if (!MoPub.isSdkInitialized()) {
        //Pangle Network Configuration
        val pangleConfiguration: MutableMap<String, String> = HashMap()
        pangleConfiguration["app_id"] = config.pangleAppId.orEmpty()

        //Smaato Network Configuration
        val smaatoConfiguration: MutableMap<String, String> = LinkedHashMap()
        smaatoConfiguration["enableLogging"] = true.toString()
        smaatoConfiguration["httpsOnly"] = true.toString()
        smaatoConfiguration["logLevel"] = LogLevel.DEBUG.toString()
        smaatoConfiguration["maxAdContentRating"] = AdContentRating.MAX_AD_CONTENT_RATING_UNDEFINED.toString()
        smaatoConfiguration["publisherId"] = config.smaatoPublisherId.orEmpty()

        // Each adapter is registered as an additional network and also given its option map, keyed
        // by the same adapter class name.
        MoPub.initializeSdk(context,
            SdkConfiguration.Builder(config.moPubAdUnitId.orEmpty()).withLogLevel(MoPubLog.LogLevel.DEBUG)
                .withAdditionalNetwork(SmaatoAdapterConfiguration::class.java.name)
                .withAdditionalNetwork(PangleAdapterConfiguration::class.java.name).withMediatedNetworkConfiguration(
                    PangleAdapterConfiguration::class.java.name, pangleConfiguration).withMediatedNetworkConfiguration(
                    SmaatoAdapterConfiguration::class.java.name, smaatoConfiguration).build(),
            MoPubInitListener)
    }
}
