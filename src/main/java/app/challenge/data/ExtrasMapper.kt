/*
 * Converts transaction extras between the domain model, the local entity and the remote DTO,
 * copying each field across unchanged. Domain values become entities for storage, DTOs become
 * domain values after a network read, and entities become domain values again when read back. Only
 * the optional challenge is converted rather than copied: each call hands it to a newly created
 * DailyChallengeMapper, and a null challenge stays null.
 */
package app.challenge.data

import app.data.entities.TransactionExtrasEntity
import com.draroto.cover.architecture.domain.model.TransactionExtras as TransactionExtras2
import com.draroto.cover.architecture.remote.model.TransactionExtrasDto

// -------------------------------- Extras Mapper --------------------------------

class ExtrasMapper {

    /**
     * TransactionMapper2.toEntity uses this method, and the nested challenge goes through
     * DailyChallengeMapper.toEntity.
     */
    fun toEntity(model: TransactionExtras2) = TransactionExtrasEntity(
        creativeId = model.creativeId,
        eventAction = model.eventAction,
        itemLink = model.itemLink,
        itemName = model.itemName,
        itemDescription = model.itemDescription,
        challengeTitle = model.challengeTitle,
        balance = model.balance,
        transactionType = model.transactionType,
        daysInRow = model.daysInRow,
        typeDetail = model.typeDetail,
        refund = model.refund,
        challenge = model.challenge?.let { DailyChallengeMapper().toEntity(it) }
    )

    /**
     * The DTO's snake_case fields are renamed, for example creative_id to creativeId, while
     * daysInRow and typeDetail already match; the nested challenge uses dtoToDomain.
     */
    fun toDomain(dto: TransactionExtrasDto) = TransactionExtras2(
        creativeId = dto.creative_id,
        eventAction = dto.event_action,
        itemLink = dto.item_link,
        itemName = dto.item_name,
        itemDescription = dto.item_description,
        challengeTitle = dto.challenge_title,
        balance = dto.balance,
        transactionType = dto.transaction_type,
        daysInRow = dto.daysInRow,
        typeDetail = dto.typeDetail,
        refund = dto.refund,
        challenge = dto.challenge?.let { DailyChallengeMapper().dtoToDomain(it) }
    )

    /**
     * Reverses toEntity field by field, and the stored challenge goes back through entityToDomain.
     */
    fun toDomainFromEntity(entity: TransactionExtrasEntity) = TransactionExtras2(
        creativeId = entity.creativeId,
        eventAction = entity.eventAction,
        itemLink = entity.itemLink,
        itemName = entity.itemName,
        itemDescription = entity.itemDescription,
        challengeTitle = entity.challengeTitle,
        balance = entity.balance,
        transactionType = entity.transactionType,
        daysInRow = entity.daysInRow,
        typeDetail = entity.typeDetail,
        refund = entity.refund,
        challenge = entity.challenge?.let { DailyChallengeMapper().entityToDomain(it) }
    )
}
