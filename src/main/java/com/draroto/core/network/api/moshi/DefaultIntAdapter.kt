package com.draroto.core.network.api.moshi

/**
 * Null becomes 0 on read, so a missing value and an explicit zero look the same.
 */
class DefaultIntAdapter {
    fun fromJson(jsonLong: Int?): Int {
        return jsonLong ?: 0
    }

    /**
     * Writing does not substitute a default; null stays null.
     */
    fun toJson(jsonInt: Int?): Int? {
        return jsonInt
    }
}
