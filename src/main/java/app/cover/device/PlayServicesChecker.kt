/*
 * Reports whether Google Play services are usable on this device, asking GoogleApiAvailability
 * again on every read instead of caching the answer.
 */
package app.cover.device

import android.app.Application
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class PlayServicesChecker(applicationContext: Application) {

    private val application = applicationContext

    val isPlayServicesAvailable: Boolean
        get() {
            return GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(application) == ConnectionResult.SUCCESS
        }
}
