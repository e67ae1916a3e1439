/*
 * Converts daily challenges between the remote DTO, the domain model and the database entity,
 * either one at a time or as lists that keep input order. The entity mappings copy minsLeft
 * directly, while the DTO path takes it from the mutable totalCount field. dtoToDomains sets that
 * field from the batch's mins_left, then maps each item through dtoToDomain. Because the field
 * outlives the call, one instance carries the last batch value into later single-item mappings.
 */
package app.challenge.data

class DailyChallengeMapper {
    /**
     * Stays -1 until dtoToDomains runs, so calling dtoToDomain on its own yields minsLeft -1.
     */
    private var totalCount = -1


    fun toEntity(model: com.draroto.cover.architecture.domain.model.DailyChallenge): app.data.entities.DailyChallengeEntity {
        return app.data.entities.DailyChallengeEntity(
            dailyChallengeId = model.dailyChallengeId,
            buttonText = model.buttonText,
            description = model.description,
            goalRewarded = model.goalRewarded,
            goalSurvey = model.goalSurvey,
            mainIcon = model.mainIcon,
            name = model.name,
            open_date = model.open_date,
            percentageComplete = model.percentageComplete,
            points = model.points,
            priority = model.priority,
            progressInterstitial = model.progressInterstitial,
            progressRewarded = model.progressRewarded,
            secondaryIcon = model.secondaryIcon,
            minsLeft = model.minsLeft
        )
    }

    /**
     * Maps each model in order; an empty input gives an empty list.
     */
    fun toEntities(models: List<com.draroto.cover.architecture.domain.model.DailyChallenge>): List<app.data.entities.DailyChallengeEntity> {
        val entities = buildList<app.data.entities.DailyChallengeEntity> {
            models.forEach { model ->
                val entity = toEntity(model)
                add(entity)
            }
        }
        return entities
    }

    /**
     * Flattens the nested goals and progress objects into separate arguments. The arguments are
     * positional, so their order must match the domain constructor, with totalCount last in the
     * minsLeft position.
     */
    fun dtoToDomain(dto: com.draroto.cover.architecture.remote.model.DailyChallengeDto):
            com.draroto.cover.architecture.domain.model.DailyChallenge {
        return com.draroto.cover.architecture.domain.model.DailyChallenge(
            dto.id,
            dto.button_text,
            dto.description,
            dto.goals.rewarded,
            dto.goals.survey,
            dto.main_icon,
            dto.name,
            dto.open_date,
            dto.percentage_complete,
            dto.points,
            dto.priority,
            dto.progress.interstitial,
            dto.progress.rewarded,
            dto.secondary_icon,
            totalCount
        )
    }

    /**
     * Reverses toEntity, passing positional arguments in the same order as dtoToDomain.
     */
    fun entityToDomain(entity: app.data.entities.DailyChallengeEntity):
            com.draroto.cover.architecture.domain.model.DailyChallenge {
        return com.draroto.cover.architecture.domain.model.DailyChallenge(
            entity.dailyChallengeId,
            entity.buttonText,
            entity.description,
            entity.goalRewarded,
            entity.goalSurvey,
            entity.mainIcon,
            entity.name,
            entity.open_date,
            entity.percentageComplete,
            entity.points,
            entity.priority,
            entity.progressInterstitial,
            entity.progressRewarded,
            entity.secondaryIcon,
            entity.minsLeft
        )
    }

    fun entitiesToDomain(entities: List<app.data.entities.DailyChallengeEntity>): List<com.draroto.cover.architecture.domain.model.DailyChallenge> {
        val domains = buildList<com.draroto.cover.architecture.domain.model.DailyChallenge> {
            entities.forEach { e->
                val model = entityToDomain(e)
                add(model)
            }
        }
        return domains
    }


    /**
     * The batch-level mins_left is applied to every item and stays in totalCount after return; an
     * empty daily_challenges list still updates it.
     */
    fun dtoToDomains(dto: com.draroto.cover.architecture.remote.model.DailyChallengesDto)
    : List<com.draroto.cover.architecture.domain.model.DailyChallenge> {
        // Must be set before the loop: with dto.mins_left = 30 and three challenges, each of the
        // three gets minsLeft 30.
        totalCount = dto.mins_left

        val domains = buildList<com.draroto.cover.architecture.domain.model.DailyChallenge> {
            dto.daily_challenges.forEach { challengeDto ->
                val domainChallenge = dtoToDomain(challengeDto)
                add(domainChallenge)
            }
        }

        return domains
    }


}
