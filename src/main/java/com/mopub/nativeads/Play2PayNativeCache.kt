package com.mopub.nativeads

import android.content.Context
import app.analytics.events.EventTracker

/**
 * Holds one MoPub native ad for the cover screen: createNative requests an ad for the unit, and
 * getAd hands the loaded ad out once (the cover shows each ad a single time). The app's own class,
 * kept in MoPub's package beside the SDK's native classes.
 */
class Play2PayNativeCache(private val context: Context) {

    private var cachedAd: NativeAd? = null
    private var moPubNative: MoPubNative? = null

    /** The loaded ad, or null when none is ready; the ad leaves the cache when taken. */
    fun getAd(): NativeAd? = cachedAd.also { cachedAd = null }

    /**
     * Requests a native ad for adUnitId (nothing is requested without one); a load or a failure
     * is tracked.
     */
    fun createNative(adUnitId: String?, tracker: EventTracker) {
        if (adUnitId.isNullOrEmpty()) return
        moPubNative?.destroy()
        moPubNative = MoPubNative(context, adUnitId, object : MoPubNative.MoPubNativeNetworkListener {
            override fun onNativeLoad(nativeAd: NativeAd) {
                cachedAd = nativeAd
                tracker.trackOption("opt_native_ad", eventName = "native_ad_loaded")
            }

            override fun onNativeFail(errorCode: NativeErrorCode) {
                tracker.trackOption("opt_native_ad", eventName = "native_ad_failed", subOption = errorCode.toString())
            }
        }).apply {
            registerAdRenderer(MoPubStaticNativeAdRenderer(ViewBinder.Builder(0).build()))
            makeRequest()
        }
    }
}
