/*
 * Maps a transaction DTO either to a slim alert entity for storage or to the full Alert domain
 * model, which flattens the DTO's extras into top-level fields.
 */
package app.challenge.data

import app.data.entities.AlertEntity
import com.draroto.cover.architecture.domain.model.Alert
import com.draroto.cover.architecture.remote.model.TransactionDto

class TransactionMapper {

    /**
     * The entity keeps only the id, user and received date. Amount, type, source and extras are
     * dropped.
     */
    fun toEntity(dto: TransactionDto): AlertEntity {
        return AlertEntity(
            dto.id,
            dto.user,
            dto.received
        )
    }

    /**
     * Challenge fields are null when the transaction has no daily challenge; a missing refund
     * flag counts as false.
     */
    fun toDomain(dto: TransactionDto): Alert  {
        // extras is read without a null check, while its challenge is accessed through safe calls.
        return Alert(
            id = dto.id,
            userId = dto.user,
            amount = dto.amount,
            transactionType = dto.transaction_type,
            transactionSource = dto.transaction_source,
            receivedDate = dto.received,
            daysInRow = dto.extras.daysInRow,
            description = dto.extras.challenge?.description,
            points = dto.extras.challenge?.points,
            refund = dto.extras.refund ?: false,
            balance = dto.extras.balance,
            name = dto.extras.challenge?.name,
            extrasTransactionType = dto.extras.transaction_type
        )
    }
}
