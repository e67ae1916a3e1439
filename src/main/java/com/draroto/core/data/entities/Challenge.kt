package com.draroto.core.data.entities

import com.draroto.core.data.types.TransactionType
import java.util.Date

/**
 * Challenge definition plus per-user progress; the progress fields from progress_id on are
 * nullable, so readers must handle a challenge with none set. As a data class with only var
 * properties, equals and hashCode cover every field, so changing any field after using an instance
 * as a map key or set element loses it. copy() shares the same awarded_at Date object.
 */
data class Challenge(
    /**
     * Id of the challenge.
     */
    var id: Int,

    var transaction_type: TransactionType,

    /**
     * Name of the challenge
     */
    var name: String,

    /**
     * Description of the challenge
     */
    var description: String,

    /**
     * Reward points of the challenge.
     */
    var reward_points: Int,

    /**
     * Main text of the button for the challenge.
     */
    var button_text: String,

    /**
     * Secondary text of the button for the challenge.
     */
    var button_secondary_text: String,

    /**
     * Url of main icon to be displayed on the button of the challenge.
     */
    var button_main_icon_url: String?,

    /**
     * Url of secondary icon to be displayed on the button of the challenge.
     */
    var button_secondary_icon_url: String?,

    /**
     * The target for reaching this challenge.
     */
    var progression_target: Int,

    /**
     * The snooze time of the challenge.
     */
    var snooze_time: Int,

    /**
     * The priority of the challenge.
     */
    var priority: Int,

    /**
     * Indication whether this challenge should start automatically.
     */
    var auto_start: Boolean,

    /**
     * Indication whether this challenge is active for this user
     * or not anymore.
     */
    var active: Boolean,


    /**
     * It indicates the id of the progress of this challenge regarding this userId.
     */
    var progress_id: Int?,

    /**
     * It indicates the percentage of completion of this challenge.
     */
    var percentage_complete: Float?,

    /**
     * It indicates the current progress towards the challenge completion.
     */
    var progress: Int?,

    /**
     * It indicates the date when the challenge was awarded.
     */
    var awarded_at: Date?,

    /**
     * It indicates this challenge's current progress status.
     */
    var progress_status: String?,

    /**
     * It indicates the user id of this progress status.
     */
    var user_id: String?
)
