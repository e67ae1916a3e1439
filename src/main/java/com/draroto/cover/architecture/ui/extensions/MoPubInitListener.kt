/*
 * After MoPub finishes initializing, this singleton listener enables GPS use in the Smaato SDK.
 */
package com.draroto.cover.architecture.ui.extensions

import com.mopub.common.SdkInitializationListener
import com.smaato.sdk.core.SmaatoSdk

internal object MoPubInitListener : SdkInitializationListener {
    override fun onInitializationFinished() {
        SmaatoSdk.setGPSEnabled(true)
    }
}
