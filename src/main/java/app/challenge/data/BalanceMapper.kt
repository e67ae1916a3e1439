/*
 * Converts balances between the domain model, the database entity and the remote DTO, with entity
 * and model copied field for field.
 */
package app.challenge.data

import app.data.entities.BalanceEntity
import com.draroto.cover.architecture.domain.model.Balance2 as Balance
import com.draroto.cover.architecture.remote.model.BalancesDto
import java.util.Date

class BalanceMapper(private val userId: String) {

    fun toEntity(model: Balance): BalanceEntity {
        return BalanceEntity(
            model.userId,
            model.current,
            model.pending,
            model.update
        )
    }

    fun toBalance(dto: BalancesDto): Balance {
        // Only the first result's balance is used, and a count of 0 gives 0. Pending is always 0
        // and the update time is now.
        val value = if (dto.count > 0) {
            dto.results[0].balance
        } else {
            0
        }
        return Balance(userId, value, 0, Date(System.currentTimeMillis()))
    }

    fun toBalanceModel(entity: BalanceEntity): Balance {
        return Balance(
            entity.userId,
            entity.current,
            entity.pending,
            entity.update
        )
    }
}
