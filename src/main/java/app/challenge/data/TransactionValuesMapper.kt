/*
 * Converts TransactionValues between its remote DTO, its stored entity and its domain model,
 * singly and in lists. Each conversion copies the same four fields.
 */
package app.challenge.data

import app.data.entities.TransactionValuesEntity
import com.draroto.cover.architecture.domain.model.TransactionValues
import com.draroto.cover.architecture.remote.model.TransactionValuesDto

class TransactionValuesMapper {
    /**
     * Fields are copied one to one, with no conversion, defaulting or validation.
     */
    fun toEntity(model: TransactionValues): TransactionValuesEntity {
        return TransactionValuesEntity(
            transactionType = model.transactionType,
            value = model.value,
            limit = model.limit,
            pacing = model.pacing
        )
    }

    /**
     * There is no direct DTO-to-entity path, so remote data passes through the domain model first.
     */
    fun fromDto(dto: TransactionValuesDto): TransactionValues {
        return TransactionValues(
            transactionType = dto.transactionType,
            value = dto.value,
            limit = dto.limit,
            pacing = dto.pacing
        )
    }

    fun fromEntity(entity: TransactionValuesEntity): TransactionValues {
        return TransactionValues(
            transactionType = entity.transactionType,
            value = entity.value,
            limit = entity.limit,
            pacing = entity.pacing
        )
    }

    fun toEntities(models: List<TransactionValues>): List<TransactionValuesEntity> {
        // Output keeps the input order; an empty list maps to an empty list.
        return buildList {
            models.forEach { add(toEntity(it)) }
        }
    }

    fun fromEntities(entities: List<TransactionValuesEntity>): List<TransactionValues> {
        return buildList {
            entities.forEach { add(fromEntity(it)) }
        }
    }

    /**
     * The parameter is a whole list despite its singular name.
     */
    fun fromDtos(dto: List<TransactionValuesDto>): List<TransactionValues> {
        return buildList {
            dto.forEach { add(fromDto(it)) }
        }
    }
}
