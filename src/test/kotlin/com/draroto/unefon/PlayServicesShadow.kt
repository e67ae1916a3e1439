package com.draroto.unefon

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The device has Google Play services (Robolectric's has none): Google's availability check says
 * so. Use with @Config(instrumentedPackages = ["com.google.android.gms.common"], shadows = [...]).
 */
@Implements(GoogleApiAvailability::class)
class ShadowPlayServicesPresent {
  @Implementation
  fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}
