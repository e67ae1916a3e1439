/*
 * Holds one daily challenge as received in JSON; property names match the JSON keys directly, and
 * only the two icon fields may be null.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DailyChallengeDto(
    val button_text: String,
    val description: String,
    val goals: Goals,
    val id: Int,
    val main_icon: String?,
    val name: String,
    val open_date: String,
    val percentage_complete: Float,
    val points: Int,
    val priority: Int,
    val progress: Progress,
    val secondary_icon: String?
)
