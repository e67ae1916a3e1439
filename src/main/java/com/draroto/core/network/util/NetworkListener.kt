/*
 * Callbacks for a network becoming available or being lost.
 */
package com.draroto.core.network.util

import android.net.Network

interface NetworkListener {
    fun onAvailable(network: Network)
    fun onLost(network: Network)
}
