/*
 * Display entry for one reward partner, tagged by its PartnerType.
 */
package com.draroto.core.data.entities

import com.draroto.cover.architecture.domain.model.DomainEntity

data class RewardPartners(
    var image: Int,
    var title: String,
    var rewardPoints: String,
    var partnerType: PartnerType,
    var getString: String
) : DomainEntity {
    /**
     * Declared outside the constructor, so these video fields skip equals, hashCode, copy and
     * toString.
     */
    var videoPoints: Int? = null
    var remainingVideos: Int? = null
    var videoLimit: Int? = null
}
