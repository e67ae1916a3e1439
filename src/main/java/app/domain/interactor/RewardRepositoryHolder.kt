/*
 * Keeps a home tab repository as a private property and declares no members that use it.
 */
package app.domain.interactor

import app.data.source.HomeTabRepository

class RewardRepositoryHolder(
    private val repository: HomeTabRepository
)
