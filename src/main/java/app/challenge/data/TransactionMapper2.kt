package app.challenge.data

import app.data.entities.TransactionEntity
import com.draroto.core.data.types.TransactionStatus
import com.draroto.cover.architecture.domain.model.Transaction2
import com.draroto.cover.architecture.remote.model.TransactionDto

// -------------------------------- Transaction Mapper --------------------------------

class TransactionMapper2 {
    /**
     * This one ExtrasMapper is reused for every conversion, though ExtrasMapper itself creates a
     * DailyChallengeMapper for each nested challenge.
     */
    private val extrasMapper = ExtrasMapper()

    /**
     * The status is kept as given, so a non-COMPLETE local status survives a round trip through
     * the database.
     */
    fun toEntity(model: Transaction2) = TransactionEntity(
        id = model.id,
        userId = model.userId,
        amount = model.amount,
        source = model.source,
        type = model.type,
        status = model.status,
        createdDate = model.createdDate,
        receivedDate = model.receivedDate,
        extras = extrasMapper.toEntity(model.extras)
    )

    /**
     * Remote transactions are always marked COMPLETE. The dto's user and transaction_source fill
     * userId and source.
     */
    fun toDomain(dto: TransactionDto) = Transaction2(
        id = dto.id,
        userId = dto.user,
        amount = dto.amount,
        source = dto.transaction_source,
        type = dto.transaction_type,
        status = TransactionStatus.COMPLETE,
        createdDate = dto.created,
        receivedDate = dto.received,
        extras = extrasMapper.toDomain(dto.extras)
    )

    fun toDomainFromEntity(entity: TransactionEntity) = Transaction2(
        id = entity.id,
        userId = entity.userId,
        amount = entity.amount,
        source = entity.source,
        type = entity.type,
        status = entity.status,
        createdDate = entity.createdDate,
        receivedDate = entity.receivedDate,
        extras = extrasMapper.toDomainFromEntity(entity.extras)
    )

    /**
     * Both helpers keep list order, and an empty list yields an empty list.
     */
    fun toEntities(models: List<Transaction2>) = models.map { toEntity(it) }
    fun toDomains(entities: List<TransactionEntity>) = entities.map { toDomainFromEntity(it) }
}
