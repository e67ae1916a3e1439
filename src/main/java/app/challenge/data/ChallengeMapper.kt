package app.challenge.data

import com.draroto.core.data.types.TransactionType
import com.draroto.cover.architecture.domain.model.Challenge2
import com.draroto.cover.architecture.remote.model.ChallengeDto
import app.data.entities.ChallengeEntity

/**
 * Has no state, so separate instances behave identically and one instance can serve several
 * lambdas at once, as ChallengeStore does.
 */
class ChallengeMapper {

    /**
     * The match is exact and case-sensitive: "CHALLENGE" gives TransactionType.CHALLENGE, but
     * "challenge" or any unlisted name falls to the else branch and gives OTHER. When the argument
     * is another TransactionType's toString, it keeps its value only if that string is one of
     * these five names. OTHER itself always maps back to OTHER through the else branch.
     */
    private fun toTransactionType(value: String): TransactionType =
        when (value) {
            "CHALLENGE" -> TransactionType.CHALLENGE
            "COVER_TBR" -> TransactionType.COVER_TBR
            "REGISTRATION" -> TransactionType.REGISTRATION
            "INTEREST" -> TransactionType.INTEREST
            "WELCOME" -> TransactionType.WELCOME
            else -> TransactionType.OTHER
        }

    /**
     * button_secondary_text comes back as "" whatever was stored. The type goes through the same string
     * match as toEntity.
     */
    fun toDomain(entity: ChallengeEntity) =
        Challenge2(
            id = entity.id,
            transaction_type = toTransactionType(
                    entity.transaction_type.toString()
                ),
            name = entity.name,
            description = entity.description,
            rewardPoints = entity.reward_points,
            button_text = entity.button_text,
            button_secondary_text = "",
            buttonMainIconUrl = entity.button_main_icon_url,
            buttonSecondaryIconUrl = entity.button_secondary_icon_url,
            progressionTarget = entity.progression_target,
            snoozeTime = entity.snooze_time,
            priority = entity.priority,
            autoStart = entity.auto_start,
            active = entity.active,
            progressId = entity.progress_id,
            percentageComplete = entity.percentage_complete,
            progress = entity.progress,
            awardedAt = entity.awarded_at,
            progressStatus = entity.progress_status,
            userId = entity.user_id,
        )

    /**
     * A null autoStart is stored as false and a null active as true. button_secondary_text is always
     * written as "". The type round-trips through toString, so a value whose string form isn't
     * listed above is stored as OTHER.
     */
    fun toEntity(model: Challenge2) =
        ChallengeEntity(
            id = model.id,
            transaction_type = toTransactionType(
                    model.transaction_type.toString()
                ),
            name = model.name,
            description = model.description,
            reward_points = model.rewardPoints,
            button_text = model.button_text,
            button_secondary_text = "",
            button_main_icon_url = model.buttonMainIconUrl,
            button_secondary_icon_url = model.buttonSecondaryIconUrl,
            progression_target = model.progressionTarget,
            snooze_time = model.snoozeTime,
            priority = model.priority,
            auto_start = model.autoStart ?: false,
            active = model.active ?: true,
            progress_id = model.progressId,
            percentage_complete= model.percentageComplete,
            progress = model.progress,
            awarded_at = model.awardedAt,
            progress_status = model.progressStatus,
            user_id = model.userId,
        )


    /**
     * A missing id, progressionTarget or snoozeTime becomes -1, so several DTOs without an id all
     * get id -1. When dto.progress is null, all progress fields are null.
     */
    fun fromDto(dto: ChallengeDto): Challenge2 =
        Challenge2(
            id = dto.badge.id ?: -1,
            transaction_type = toTransactionType(dto.badge.transaction_type),
            name = dto.badge.name,
            description = dto.badge.description,
            rewardPoints = dto.badge.points,
            button_text = dto.badge.button_text,
            button_secondary_text = "",
            buttonMainIconUrl = dto.badge.main_icon,
            buttonSecondaryIconUrl = dto.badge.secondary_icon,
            progressionTarget = dto.badge.progression_target ?: -1,
            snoozeTime = dto.badge.snooze_time ?: -1,
            priority = dto.badge.priority,
            autoStart = dto.badge.auto_start,
            active = dto.badge.active,
            progressId = dto.progress?.id,
            percentageComplete = dto.progress?.percentage_complete?.let { it },
            progress = dto.progress?.progress,
            awardedAt = dto.progress?.awarded_at,
            progressStatus = dto.progress?.status,
            userId = dto.progress?.user,
            )

    /**
     * Keeps the list's order and size, and an empty list gives an empty list. Each element gets
     * toEntity's defaults for a null autoStart or active.
     */
    fun toEntities(models: List<Challenge2>): List<ChallengeEntity> = models.map { toEntity(it) }

    /**
     * ChallengeStore's reader calls this on every list the DAO emits, so each emission re-runs the
     * type match and blanks button_secondary_text for every row.
     */
    fun toDomains(entities: List<ChallengeEntity>): List<Challenge2> =
        entities.map { toDomain(it) }
}
