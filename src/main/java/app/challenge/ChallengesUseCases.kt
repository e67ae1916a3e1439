/*
 * Holds the challenge store, challenge API and Android context; authInfoUseCases is taken as a
 * plain parameter, not kept as a property.
 */
package app.challenge

import android.content.Context
import app.api.remote.ChallengeApi
import app.data.store.RecordUpdater
import app.usecase.auth.AuthInfoUseCases

class ChallengesUseCases(
        authInfoUseCases: AuthInfoUseCases,
        private val challengesLocalDataSource: RecordUpdater,
        private val challengesRemoteDataSource: ChallengeApi,
        private val context: Context
)
