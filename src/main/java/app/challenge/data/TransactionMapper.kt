package app.challenge.data

import app.data.entities.AlertEntity
import com.draroto.cover.architecture.domain.model.Alert
import com.draroto.cover.architecture.remote.model.TransactionDto

class TransactionMapper {

    /**
     * Only id, user and received time are kept; amount, type and extras are dropped.
     */
    fun toEntity(dto: TransactionDto): AlertEntity {
        return AlertEntity(
            dto.id,
            dto.user,
            dto.received
        )
    }

    /**
     * Challenge fields are null when the transaction has no daily challenge; a missing promotion
     * flag counts as false.
     */
    fun toDomain(dto: TransactionDto): Alert  {
        return Alert(
            id = dto.id,
            userId = dto.user,
            amount = dto.amount,
            type = dto.transactionType,
            source = dto.transactionSource,
            date = dto.received,
            merchantId = dto.extras.merchantId,
            theme = dto.extras.dailyChallenge?.description,
            points = dto.extras.dailyChallenge?.points,
            isPromotion = dto.extras.promotion ?: false,
            title = dto.extras.title,
            labelKey = dto.extras.dailyChallenge?.name,
            labelValue = dto.extras.labelValue
        )
    }
}
