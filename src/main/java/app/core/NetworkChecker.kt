/*
 * Reports whether the active network offers internet capability or runs over Wi-Fi. Each public
 * check reads the capabilities afresh through the private helper and answers false when the
 * connectivity service or the capabilities are missing.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Connectivity checks on the active network. */
class NetworkChecker {

    fun isConnected(context: Context): Boolean = capabilities(context)
        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    /**
     * isAvailable, isNetworkAvailable and isOnline each return exactly the isConnected answer.
     */
    fun isAvailable(context: Context): Boolean = isConnected(context)

    fun isNetworkAvailable(context: Context): Boolean = isConnected(context)

    fun isOnline(context: Context): Boolean = isConnected(context)

    fun isWifiConnected(context: Context): Boolean = capabilities(context)
        ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    private fun capabilities(context: Context): NetworkCapabilities? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return null
        return manager.getNetworkCapabilities(manager.activeNetwork)
    }
}
