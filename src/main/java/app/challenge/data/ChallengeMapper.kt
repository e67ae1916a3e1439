package app.challenge.data

import com.draroto.core.data.types.TransactionType
import com.draroto.cover.architecture.domain.model.Challenge2
import com.draroto.cover.architecture.remote.model.ChallengeDto
import app.data.entities.ChallengeEntity

class ChallengeMapper {

    /**
     * Matching is exact and case-sensitive. Any other string, such as "challenge", becomes OTHER.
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
                    entity.transactionType.toString()
                ),
            name = entity.name,
            description = entity.description,
            rewardPoints = entity.rewardPoints,
            button_text = entity.buttonText,
            button_secondary_text = "",
            buttonMainIconUrl = entity.buttonMainIconUrl,
            buttonSecondaryIconUrl = entity.buttonSecondaryIconUrl,
            progressionTarget = entity.progressionTarget,
            snoozeTime = entity.snoozeTime,
            priority = entity.priority,
            autoStart = entity.autoStart,
            active = entity.active,
            progressId = entity.progressId,
            percentageComplete = entity.percentageComplete,
            progress = entity.progress,
            awardedAt = entity.awardedAt,
            progressStatus = entity.progressStatus,
            userId = entity.userId,
        )

    /**
     * A null autoStart is stored as false and a null active as true. button_secondary_text is always
     * written as "". The type round-trips through toString, so a value whose string form isn't
     * listed above is stored as OTHER.
     */
    fun toEntity(model: Challenge2) =
        ChallengeEntity(
            id = model.id,
            transactionType = toTransactionType(
                    model.transaction_type.toString()
                ),
            name = model.name,
            description = model.description,
            rewardPoints = model.rewardPoints,
            buttonText = model.button_text,
            buttonSecondaryText = "",
            buttonMainIconUrl = model.buttonMainIconUrl,
            buttonSecondaryIconUrl = model.buttonSecondaryIconUrl,
            progressionTarget = model.progressionTarget,
            snoozeTime = model.snoozeTime,
            priority = model.priority,
            autoStart = model.autoStart ?: false,
            active = model.active ?: true,
            progressId = model.progressId,
            percentageComplete= model.percentageComplete,
            progress = model.progress,
            awardedAt = model.awardedAt,
            progressStatus = model.progressStatus,
            userId = model.userId,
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

    fun toEntities(models: List<Challenge2>): List<ChallengeEntity> = models.map { toEntity(it) }

    /**
     * Keeps the order and size of the input. An empty list gives an empty list.
     */
    fun toDomains(entities: List<ChallengeEntity>): List<Challenge2> =
        entities.map { toDomain(it) }
}
