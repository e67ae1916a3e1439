/*
 * Groups the video reward partners with the total video points and a spacing value.
 */
package com.draroto.cover.architecture.domain.model

import com.draroto.core.data.entities.RewardPartners

data class VideosPayload(val videoPartners: List<RewardPartners>,
                         val totalVideoPoints: Int,
                         val videoSpacing: Int)
