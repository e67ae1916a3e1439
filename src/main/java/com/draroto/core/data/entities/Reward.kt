/*
 * Describes a reward with id, cohort, display text, icon and image URLs, priority, value and
 * source.
 */
package com.draroto.core.data.entities

data class Reward(
    var id: Long,
    var cohort: String,
    var name: String,
    var shortDescription: String,
    var longDescription: String,
    var priority: Int,
    var value: Int,
    var iconUrl: String,
    var imageUrl: String,
    var source: String
)
