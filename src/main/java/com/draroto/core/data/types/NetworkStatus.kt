/*
 * Two-state enum; there is no third, unknown or pending value.
 */
package com.draroto.core.data.types

enum class NetworkStatus {
    CONNECTED,
    NOT_CONNECTED
}
