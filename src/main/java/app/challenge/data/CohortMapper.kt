/*
 * Converts cohorts between the DTO, the Cohort2 domain model, CohortEntity and the Cohort data
 * entity. The nested transaction values are handed to a new TransactionValuesMapper on each call.
 * Only toCohortEntity keeps the model's lastUpdate. The other conversions stamp the current time,
 * so a cohort read back from storage appears updated at read time.
 */
package app.challenge.data

import app.data.entities.CohortEntity
import com.draroto.core.data.entities.Cohort
import com.draroto.cover.architecture.domain.model.Cohort2
import com.draroto.cover.architecture.remote.model.CohortDto
import java.util.Date

class CohortMapper {

    /**
     * lastUpdate is the current time; new.lastUpdate is not used.
     */
    fun toCohort(new: Cohort2) =
        Cohort(
            name = new.name,
            adUnits = new.adUnits,
            lastUpdate = Date(),
            transactionValues = new.transactionValues
        )

    /**
     * The only conversion here that copies lastUpdate unchanged.
     */
    fun toCohortEntity(model: Cohort2) =
        CohortEntity(
            name = model.name,
            adUnits = model.adUnits,
            lastUpdate = model.lastUpdate,
            transactionValues = TransactionValuesMapper().toEntities(model.transactionValues) // Perform nesting
        )

    fun fromCohortDto(dto: CohortDto): Cohort2 =
        Cohort2(
            name = dto.name,
            adUnits = dto.adUnits,
            lastUpdate = Date(),
            transactionValues = TransactionValuesMapper().fromDtos(dto.transactionValues)
        )

    /**
     * The lastUpdate stored in the entity is dropped, and Date() replaces it with the moment of
     * reading.
     */
    fun toCohortDomain(entity: CohortEntity): Cohort2 =
        Cohort2(
            name = entity.name,
            adUnits = entity.adUnits,
            lastUpdate = Date(),
            transactionValues = TransactionValuesMapper().fromEntities(entity.transactionValues),
        )
}
