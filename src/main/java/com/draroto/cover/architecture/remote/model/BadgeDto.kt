/*
 * Holds thirteen badge fields: name, description, points, transaction_type, button_text and
 * priority are non-null, and the other seven may be null.
 */
package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BadgeDto(
    val id: Int?,
    val name: String,
    val description: String,
    val points: Int,
    val transaction_type: String,
    val button_text: String,
    val main_icon: String?,
    val secondary_icon: String?,
    val progression_target: Int?,
    val snooze_time: Int?,
    val priority: Int,
    val auto_start: Boolean?,
    val active: Boolean?
)
