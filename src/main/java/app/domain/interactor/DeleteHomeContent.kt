/*
 * Resets home screen data through four repositories: collection items, challenges and limits are
 * cleared, while home tabs are refreshed instead of cleared.
 */
package app.domain.interactor

import app.data.source.ChallengeRepository
import app.data.source.CollectionRepository
import app.data.source.HomeTabRepository
import app.data.source.LimitRepository

class DeleteHomeContent (
    private val streakRepository: CollectionRepository,
    private val challengesRepository: ChallengeRepository,
    private val homeTabsRepository: HomeTabRepository,
    private val videoRepository: LimitRepository
) {
    /**
     * The calls run one after another, so an exception from any of them skips the calls after it.
     */
    suspend fun clearHomeCache() {
        streakRepository.clearItems()
        challengesRepository.clearChallenges()
        homeTabsRepository.refreshHomeTabs()
        videoRepository.clearLimits()
    }
}
