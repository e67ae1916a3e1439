/*
 * Wraps the interests list that Moshi reads from a JSON object.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InterestsDto(
    val interests: List<InterestDto>
)
