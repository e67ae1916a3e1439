/*
 * Starts challenges through the remote API and updates stored challenge records. startChallenge
 * first obtains the auth info and only then sends the request with its token, so an auth error
 * ends the Single before any network call. updateChallenge hands its fields to the local record
 * updater unchanged. Both chains are subscribed on the IO scheduler.
 */
package app.challenge

import app.api.remote.ChallengeApi
import app.data.store.RecordUpdater
import app.usecase.auth.AuthInfoUseCases
import com.draroto.core.network.api.request.ChallengeRequest
import com.draroto.core.network.api.responses.JSONChallenge
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * ChallengeUseCase
 *
 * Use case responsible for retrieving challenges from the ChallengesAPi
 */

class ChallengeUseCase(
    private val authInfoUseCases: AuthInfoUseCases,
    private val challengesRemoteDataSource: ChallengeApi,
    private val challengeLocalDataSource: RecordUpdater
) {

    /**
     * flatMap makes the API call wait for the auth info, whose token authorizes the request.
     */
    fun startChallenge(request: ChallengeRequest): Single<JSONChallenge> = authInfoUseCases
        .get()
        .flatMap { challengesRemoteDataSource.startChallenges(it.token, request) }
        .subscribeOn(Schedulers.io())

    /**
     * Arguments are passed by position, and newValue, newOrder and newLimit share the Int type, so
     * reordering them would still compile but store wrong values.
     */
    fun updateChallenge(
        id: Int,
        newTitle: String,
        newValue: Int,
        newDescription: String,
        newOrder: Int,
        newLimit: Int,
        buttonText: String,
    ): Completable = challengeLocalDataSource.update(id,
                                                    newTitle,
                                                    newValue,
                                                    newDescription,
                                                    newOrder,
                                                    newLimit,
                                                    buttonText)
        .subscribeOn(Schedulers.io())

}
