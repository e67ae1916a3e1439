package com.draroto.core.network.exceptions

/**
 * Custom error codes, numbered from 800 up.
 */
object CustomErrorCodes {
    /**
     * This code is used when redeeming - user doesnt have reward
     */
    const val REDEMPTION_NO_REWARD = 801
    /**
     * This code is used when using the AAID - user doesnt have AAID
     */
    const val AAID_NOT_FOUND = 802
}
