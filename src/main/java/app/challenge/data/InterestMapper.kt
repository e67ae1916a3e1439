/*
 * Converts Interest2 values between their domain, database entity and remote DTO forms, copying
 * the same four fields each way. The selection flag is named selected in the domain model and
 * isSelected in the entity and the DTO.
 */
package app.challenge.data

import app.data.entities.InterestEntity
import com.draroto.cover.architecture.domain.model.Interest2
import com.draroto.cover.architecture.remote.model.InterestDto

class InterestMapper {
    fun domainToEntity(model: Interest2) = InterestEntity(
        iabCode = model.iabCode,
        name = model.name,
        iconUrl = model.iconUrl,
        isSelected = model.selected
    )

    fun dtoToDomain(dto: InterestDto) = Interest2(
        iabCode = dto.iabCode,
        name = dto.name,
        iconUrl = dto.iconUrl,
        selected = dto.isSelected
    )

    fun entityToDomain(entity: InterestEntity) = Interest2(
        iabCode = entity.iabCode,
        name = entity.name,
        iconUrl = entity.iconUrl,
        selected = entity.isSelected
    )

    /**
     * Keeps input order, and an empty list gives an empty result; entitiesToDomains works the same
     * way in reverse.
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun domainToEntities(models: List<Interest2>) : List<InterestEntity>{
        return buildList { for (model in models) add(domainToEntity(model)) }
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun entitiesToDomains(entities: List<InterestEntity>) : List<Interest2>{
        return buildList { for (entity in entities) add(entityToDomain(entity)) }
    }
}
