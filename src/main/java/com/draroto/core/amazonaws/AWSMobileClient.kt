package com.draroto.core.amazonaws

import android.content.Context
import app.contract.AppSettings
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager

/**
 * The process-wide AWS client: a Pinpoint manager over Cognito credentials, configured from
 * AWSConfiguration. The Pinpoint app id is the settings' keyName.
 */
class AWSMobileClient private constructor(context: Context, appSettings: AppSettings) {

    val pinpointManager: PinpointManager

    init {
        val credentialsProvider = CognitoCachingCredentialsProvider(context,
            AWSConfiguration.AMAZON_COGNITO_IDENTITY_POOL_ID, AWSConfiguration.AMAZON_COGNITO_REGION)
        pinpointManager = PinpointManager(PinpointConfiguration(context, appSettings.keyName.orEmpty(),
            AWSConfiguration.AMAZON_MOBILE_ANALYTICS_REGION, credentialsProvider))
    }

    companion object {
        @Volatile
        private var instance: AWSMobileClient? = null

        /** Creates the client once; later calls keep the first one. */
        @JvmStatic
        @Synchronized
        fun initializeMobileClientIfNecessary(context: Context, appSettings: AppSettings) {
            if (instance == null) {
                instance = AWSMobileClient(context.applicationContext, appSettings)
            }
        }

        /** The client made by initializeMobileClientIfNecessary. */
        @JvmStatic
        fun defaultMobileClient(): AWSMobileClient = instance!!
    }
}
