/*
 * Holds one reward with fields named as in the JSON and converts it into the Reward entity.
 */
package com.draroto.core.network.api.responses

import com.draroto.core.data.entities.Reward
import com.squareup.moshi.Json

class JSONReward(@Json(name = "id") val id: Long,
                 @Json(name = "name") val name: String,
                 @Json(name = "description_short") val descriptionShort: String,
                 @Json(name = "description_long") val descriptionLong: String,
                 @Json(name = "image_icon") val imageIcon: String,
                 @Json(name = "image_card") val imageCard: String,
                 @Json(name = "priority") val priority: Int,
                 @Json(name = "points") val points: Int,
                 @Json(name = "source") val source: String) {
    /**
     * cohort is not in the JSON, so the caller supplies it. The "source" field is kept as source.
     */
    fun toReward(cohort: String): Reward {
        // Renames fields along the way: points becomes value, image_icon becomes iconUrl,
        // image_card becomes imageUrl, and the two descriptions become shortDescription and
        // longDescription.
        return Reward(
            id = this.id,
            cohort = cohort,
            name = this.name,
            shortDescription = this.descriptionShort,
            longDescription = this.descriptionLong,
            priority = this.priority,
            value = this.points,
            iconUrl = this.imageIcon,
            imageUrl = this.imageCard,
            source = this.source
        )
    }
}
