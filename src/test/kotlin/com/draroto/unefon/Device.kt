package com.draroto.unefon

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * What the system tells the app about the device, which Robolectric does not tell on its own:
 * WorkManager waits for these before it runs work that needs a network or a battery that is not low.
 */
object Device {
  /** The battery is full (sticky, as the system keeps it) and the default network is up and validated. */
  fun readyForBackgroundWork() {
    val app = RuntimeEnvironment.getApplication()
    app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 100)
      .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL))
    app.sendBroadcast(Intent(Intent.ACTION_BATTERY_OKAY))
    val cm = app.getSystemService(ConnectivityManager::class.java)
    val network = cm.activeNetwork!!
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
      NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED,
      NetworkCapabilities.NET_CAPABILITY_NOT_VPN, NetworkCapabilities.NET_CAPABILITY_NOT_METERED,
      NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING, NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED,
      NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED, NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED,
      NetworkCapabilities.NET_CAPABILITY_FOREGROUND).forEach { shadowOf(caps).addCapability(it) }
    shadowOf(cm).setNetworkCapabilities(network, caps)
    for (callback in shadowOf(cm).networkCallbacks) {
      callback.onAvailable(network)
      callback.onCapabilitiesChanged(network, caps)
      callback.onBlockedStatusChanged(network, false)
    }
    Ui.idle()
  }
}
