/*
 * Holds one challenge as a domain value: its texts, reward, button icons and target, plus nullable
 * fields for a user's progress on it. Being a data class, it gets equals, hashCode and copy
 * generated over all twenty constructor fields, while toString is written by hand.
 */
package com.draroto.cover.architecture.domain.model

import com.draroto.core.data.types.TransactionType

import java.util.Date

data class Challenge2(
    val id: Int,
    val transaction_type: TransactionType,
    val name: String,
    val description: String,
    val rewardPoints: Int,
    val button_text: String,
    val button_secondary_text: String,
    val buttonMainIconUrl: String?,
    val buttonSecondaryIconUrl: String?,
    val progressionTarget: Int,
    val snoozeTime: Int,
    val priority: Int,
    val autoStart: Boolean?,
    val active: Boolean?,
    val progressId: Int?,
    val percentageComplete: Float?,
    val progress: Int?,
    val awardedAt: Date?,
    val progressStatus: String?,
    val userId: String?
) : BaseDomainModel() {

    /**
     * Replaces the generated toString. It prints the label Challenge with snake_case keys, so
     * rewardPoints appears as reward_points= and buttonMainIconUrl as button_main_icon_url=. Any
     * null field prints as null.
     */
    override fun toString(): String =
        "Challenge(id=$id, transaction_type=$transaction_type, name=$name, description=$description" +
            ", reward_points=$rewardPoints, button_text=$button_text, button_secondary_text=$button_secondary_text" +
            ", button_main_icon_url=$buttonMainIconUrl, button_secondary_icon_url=$buttonSecondaryIconUrl" +
            ", progression_target=$progressionTarget, snooze_time=$snoozeTime, priority=$priority" +
            ", auto_start=$autoStart, active=$active, progress_id=$progressId" +
            ", percentage_complete=$percentageComplete, progress=$progress, awarded_at=$awardedAt" +
            ", progress_status=$progressStatus, user_id=$userId)"
}
