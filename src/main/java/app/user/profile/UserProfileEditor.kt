/*
 * Changes fields of the signed-in user's profile by editing the locally stored copy, posting the
 * whole profile to the remote API, and saving what the server returns into the local store. Each
 * update method keeps that read, modify, post, save order, so save runs only after post succeeds.
 * postExtraField differs: it sends an extra-field request and writes nothing locally. Every chain
 * is subscribed on the io scheduler as a whole, auth info lookup included.
 */
package app.user.profile

import app.api.remote.UserProfileApi
import app.data.store.UserProfileStore
import app.usecase.auth.AuthInfoUseCases
import com.draroto.core.data.types.Gender
import com.draroto.core.network.api.request.ExtraFieldRequest
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * Updates the user profile
 */
class UserProfileEditor(
        private val authInfoUseCases: AuthInfoUseCases,
        private val userProfileLocalDataSource: UserProfileStore,
        private val userProfileRemoteDataSource: UserProfileApi) {

    /**
     * Only email is edited; post takes the whole profile, so every other field is sent as
     * currently stored.
     */
    fun updateEmail(email: String): Completable {
        return authInfoUseCases.get()
                .flatMapCompletable { authInfo ->
                    userProfileLocalDataSource.get(authInfo.userId)
                            .flatMapCompletable { userProfile ->
                                userProfile.email = email
                                // The stored profile is the server's response, not the edited
                                // object, so server-side values win; if post fails, save is never
                                // called.
                                userProfileRemoteDataSource.post(userProfile, authInfo)
                                        .flatMapCompletable { userProfileLocalDataSource.save(it) }
                            }
                }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Same flow as updateEmail with only the phone field changed; nothing here checks the number's
     * format.
     */
    fun updatePhone(phone: String): Completable {
        return authInfoUseCases.get()
                .flatMapCompletable { authInfo ->
                    userProfileLocalDataSource.get(authInfo.userId)
                            .flatMapCompletable { userProfile ->
                                userProfile.phone = phone
                                userProfileRemoteDataSource.post(userProfile, authInfo)
                                        .flatMapCompletable { userProfileLocalDataSource.save(it) }
                            }
                }
                .subscribeOn(Schedulers.io())
    }

    /**
     * The postExtra response is discarded: mapping it to Completable.complete() only turns success
     * into completion, and the local profile is not updated.
     */
    fun postExtraField(data: ExtraFieldRequest): Completable {
        return authInfoUseCases.get()
                .flatMapCompletable { authInfo ->
                    userProfileRemoteDataSource
                            .postExtra(data, authInfo)
                            .flatMapCompletable { Completable.complete() }
                }
                .subscribeOn(Schedulers.io())
    }


    /**
     * Same flow as updateEmail with only the name changed.
     */
    fun updateName(name: String): Completable {
        return authInfoUseCases.get()
                .flatMapCompletable { authInfo ->
                    userProfileLocalDataSource.get(authInfo.userId)
                            .flatMapCompletable { userProfile ->
                                userProfile.name = name
                                userProfileRemoteDataSource.post(userProfile, authInfo)
                                        .flatMapCompletable { userProfileLocalDataSource.save(it) }
                            }
                }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Sets four fields before one post and one save, so all four succeed or fail together; dob is
     * sent as the caller's string with no format check here.
     */
    fun updateProfile(email: String, name: String, gender: Gender, dob: String): Completable {
            return authInfoUseCases.get()
                    .flatMapCompletable { authInfo ->
                        userProfileLocalDataSource.get(authInfo.userId)
                                .flatMapCompletable { userProfile ->
                                    userProfile.email = email
                                    userProfile.name = name
                                    userProfile.dob = dob
                                    userProfile.gender = gender
                                    userProfileRemoteDataSource.post(userProfile, authInfo)
                                            .flatMapCompletable { userProfileLocalDataSource.save(it) }
                                }
                    }
                    .subscribeOn(Schedulers.io())
    }

}
