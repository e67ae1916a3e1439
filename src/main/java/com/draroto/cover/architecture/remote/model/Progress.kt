/*
 * Three optional integer counts read from JSON by Moshi; null allowed.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Progress(
    val redemption: Int?,
    val interstitial: Int?,
    val rewarded: Int?,
)
