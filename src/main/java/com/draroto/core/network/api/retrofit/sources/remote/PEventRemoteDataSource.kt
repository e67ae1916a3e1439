/*
 * Sends app events to the Pinpoint analytics client rather than to a REST backend, behind the same
 * EventApi as the Retrofit event source. insertEvent hands the list to createEvent, which turns
 * each described request into an analytics event, renames its string parameters and adds carrier,
 * category, cohort, user id and, when permission allows, the last known location. It then records
 * the event and submits only if Wi-Fi or cellular is up. All work runs synchronously inside
 * insertEvent, and one instance is kept per process.
 */
package com.draroto.core.network.api.retrofit.sources.remote

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabaseLockedException
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import androidx.core.content.ContextCompat

import app.core.DrarotoLogger as AppLogger
import app.core.DrarotoLocalData as LocalData
import app.api.remote.EventApi
import app.contract.AppSettings
import com.draroto.core.amazonaws.AWSMobileClient
import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.network.api.request.EventRequest
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent
import io.reactivex.Completable

class PEventRemoteDataSource private constructor(val context: Context, val config: AppSettings) : EventApi {
    companion object {
        /**
         * Resolved once, when the companion is first used; if the mobile client or its Pinpoint
         * manager is missing it stays null, and every event call below silently does nothing.
         */
        val analyticsClient = AWSMobileClient.defaultMobileClient()?.pinpointManager?.analyticsClient

        @Volatile
        private var instance: PEventRemoteDataSource? = null

        /**
         * Double-checked lazy singleton: the context and settings from the first call are kept,
         * and arguments passed on later calls are ignored.
         */
        fun getInstance(context: Context, config: AppSettings) = this.instance
                ?: synchronized(this) {
                    instance
                            ?: PEventRemoteDataSource(context, config).also { instance = it }
                }

    }

    enum class Call {
        API,
        SDK,
        ALL
    }

    private fun addLocationToEvent(event: AnalyticsEvent?, location: Location?) {
        AppLogger.debug("Location is being added: ${location?.latitude}, ${location?.longitude}")
        event?.withMetric("longitude", location?.longitude)
        event?.withMetric("latitude", location?.latitude)
        event?.withMetric("accuracy", location?.accuracy?.toDouble())
    }

    /**
     * Prefers GPS under fine permission, falls back to the network provider under coarse
     * permission, and adds no location metrics when neither permission is granted.
     */
    private fun checkLocation(event: AnalyticsEvent?) {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val location: Location? = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            addLocationToEvent(event, location)
        } else if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val location: Location? = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            addLocationToEvent(event, location)

        }
    }

    private fun createEvent(requestsList: List<EventRequest>) {
        for (item in requestsList) {
            // Requests with a null description are skipped entirely.
            item.description?.let {
                val event = analyticsClient?.createEvent(it)
                val values = item.parameter_string

                // Known parameter names get their own attribute; all others are sent as track_id
                values?.forEach { d ->
                    val parameterName = when(d.key) {
                        "signup_method" -> "track_name"
                        "failure_reason" -> "error_code"
                        "failure_redeem_reason" -> "message"
                        else -> "track_id"
                    }
                    // Unmapped keys all become track_id, so several of them share one attribute
                    // name; for example signup_method=email is sent as track_name=email.
                    event?.withAttribute(parameterName, d.value)
                }

                event?.withAttribute("value", "0")
                event?.withAttribute("carrier", config.eventCarrier)

                // A missing profile or a profile with an empty cohort string falls back to the
                // settings cohort; a profile whose cohort is null yields null, because a null
                // length does not equal 0.
                val cohort = if (LocalData.getUserProfile() != null) {
                    if (LocalData.getUserProfile()?.cohort?.length == 0) {
                        config.cohort
                    } else {
                        LocalData.getUserProfile()?.cohort
                    }
                } else {
                    config.cohort
                }

                event?.withAttribute("category", item.event_type)
                event?.withAttribute("cohort", cohort)
                event?.withAttribute("user_id", LocalData.getUserProfileId())

                checkLocation(event)
                // The event is always recorded, but a submit is attempted only when
                // isNetworkAvailable returns true.
                analyticsClient?.recordEvent(event)
                if (isNetworkAvailable()) {
                    analyticsClient?.submitEvents()
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // On API 23 and later only Wi-Fi and cellular transports count, so an active network on
        // another transport such as Ethernet reports false; older versions only ask whether the
        // active network is connected.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = connectivityManager.activeNetwork ?: return false
            connectivityManager.getNetworkCapabilities(activeNetwork)?.run {
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            } ?: false
        } else connectivityManager.activeNetworkInfo?.isConnected ?: false
    }

    /**
     * Any exception while building or sending events is logged and swallowed, so subscribers never
     * see an error and the returned Completable is already complete.
     */
    override fun insertEvent(authInfo: AuthInfo, request: List<EventRequest>): Completable {
        try {
            createEvent(request)
        } catch (e: SQLiteDatabaseLockedException) {
            AppLogger.error("Error: ${e.message}")
        } catch (e: Exception) {
            AppLogger.error("Error: ${e.message}")
        }
        return Completable.complete()
    }
}
