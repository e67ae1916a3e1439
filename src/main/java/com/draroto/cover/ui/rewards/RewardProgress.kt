/*
 * Derives whether a reward can be claimed, with or without bonus points, plus the point surplus
 * and a priority check.
 */
package com.draroto.cover.ui.rewards

import com.draroto.core.data.entities.Reward

class RewardProgress(private val points: Int, private val bonus: Int, val reward: Reward) {
    val canClaim: Boolean
        get() = points >= reward.value

    val canClaimWithBonus: Boolean
        get() = points + bonus >= reward.value

    /**
     * Negative when points fall short, e.g. 30 points against value 50 gives -20.
     */
    val pointsSurplus: Int
        get() = points - reward.value

    val isPrimaryPriority: Boolean
        get() = reward.priority in 0..1
}
