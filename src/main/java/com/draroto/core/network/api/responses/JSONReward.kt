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
     * cohort is not in the JSON, so the caller supplies it. The "source" field becomes redeemUrl.
     */
    fun toReward(cohort: String): Reward {
        return Reward(
            id = this.id,
            cohort = cohort,
            name = this.name,
            descriptionShort = this.descriptionShort,
            descriptionLong = this.descriptionLong,
            priority = this.priority,
            points = this.points,
            imageIcon = this.imageIcon,
            imageCard = this.imageCard,
            redeemUrl = this.source
        )
    }
}
