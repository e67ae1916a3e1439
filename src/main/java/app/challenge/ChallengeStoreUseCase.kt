package app.challenge

import app.data.store.RecordUpdater

/**
 * ChallengeStoreUseCase
 *
 * Use case responsible for storing challenges locally
 */

class ChallengeStoreUseCase(
    private val challengeLocalDataSource: RecordUpdater
)
