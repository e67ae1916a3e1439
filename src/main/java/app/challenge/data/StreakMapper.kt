package app.challenge.data

import app.data.entities.StreakEntity
import com.draroto.cover.architecture.domain.model.Streak2
import com.draroto.cover.architecture.remote.model.StreakDto
import com.draroto.cover.architecture.remote.model.StreaksDto

internal class StreakMapper {
    // Taken from the last StreaksDto and given to every streak mapped from a dto
    private var currentStreak = -1

    fun toEntity(model: Streak2): StreakEntity {
        return StreakEntity(
            model.currentLevel,
            model.daysInARow,
            model.doneToday,
            model.id,
            model.levels,
            model.transaction_type,
            model.minsLeft
        )
    }

    fun toDomain(dto: StreakDto): Streak2 {
        return Streak2(
            dto.current_level,
            dto.days_in_a_row,
            dto.done_today,
            dto.id,
            dto.levels,
            dto.transaction_type,
            currentStreak
        )
    }

    fun toDomainFromEntity(entity: StreakEntity): Streak2 {
        return Streak2(
            entity.current_level,
            entity.days_in_a_row,
            entity.done_today,
            entity.id,
            entity.levels,
            entity.transaction_type,
            entity.mins_left
        )
    }

    fun toEntities(models: List<Streak2>): List<StreakEntity> {
        return buildList { models.forEach { add(toEntity(it)) } }
    }

    fun toDomainList(dto: StreaksDto): List<Streak2> {
        // This is set before mapping so that each streak gets this batch's value. With mins_left
        // 30 and two streaks, both Streak2 objects carry 30.
        currentStreak = dto.mins_left
        return buildList { dto.streaks.forEach { add(toDomain(it)) } }
    }

    fun toDomainListFromEntities(entities: List<StreakEntity>): List<Streak2> {
        return buildList { entities.forEach { add(toDomainFromEntity(it)) } }
    }
}
