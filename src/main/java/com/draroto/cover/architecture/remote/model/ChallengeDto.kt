/*
 * Holds one challenge entry: a required badge and an optional progress.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChallengeDto(
    val badge: BadgeDto,
    val progress: ProgressDto?
)
