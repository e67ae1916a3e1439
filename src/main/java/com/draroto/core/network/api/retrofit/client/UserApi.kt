/*
 * Declares the Retrofit HTTP endpoints for the signed-in user's profile, balances, challenges,
 * streaks, rewards, interests, analytics, verification and account actions. Retrofit generates the
 * implementation from these annotations, and relative paths resolve against the base URL set where
 * the instance is built. Each method sends its token argument unchanged as the Authorization
 * header, so callers must pass the complete header value. The Rx return types are cold: no request
 * is sent until subscription, and each subscription sends a new request.
 */
package com.draroto.core.network.api.retrofit.client

import com.draroto.core.network.api.request.CancelAccountRequest
import com.draroto.core.network.api.request.ChallengeRequest
import com.draroto.core.network.api.request.ChangePasswordRequest
import com.draroto.core.network.api.request.ConfirmEmailCodeRequest
import com.draroto.core.network.api.request.ConfirmSMSCodeRequest
import com.draroto.core.network.api.request.EventRequest
import com.draroto.core.network.api.request.ExtraFieldRequest
import com.draroto.core.network.api.request.LogoutRequest
import com.draroto.core.network.api.request.RedeemRequest
import com.draroto.core.network.api.request.SMSCodeRequest
import com.draroto.core.network.api.request.VerifyEmailRequest
import com.draroto.core.network.api.request.VersionRequest
import com.draroto.core.network.api.responses.JSONBalanceList
import com.draroto.core.network.api.responses.JSONChallenge
import com.draroto.core.network.api.responses.JSONCohort
import com.draroto.core.network.api.responses.JSONEventList
import com.draroto.core.network.api.responses.JSONInterestList
import com.draroto.core.network.api.responses.JSONInterestSelectionList
import com.draroto.core.network.api.responses.JSONRedeem
import com.draroto.core.network.api.responses.JSONRewardsList
import com.draroto.core.network.api.responses.JSONTransaction
import com.draroto.core.network.api.responses.JSONUserProfile
import com.draroto.core.network.api.responses.VersionResponse
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface UserApi {

    @GET("auth/user/")
    fun getUserProfile(@Header("Authorization") token: String): Single<JSONUserProfile>

    @GET("accounts/balances/")
    fun getBalance(@Header("Authorization") token: String): Single<JSONBalanceList>

    @GET("challenges/")
    fun getChallenges(@Header("Authorization") token: String): Single<List<JSONChallenge>>

    @POST("challenges/")
    fun startChallenge(
        @Header("Authorization") token: String,
        @Body request: ChallengeRequest
    ): Single<JSONChallenge>

    /**
     * The parsed JSONStreaks holds one minutes value for the whole list, next to the individual
     * streak items.
     */
    @GET("challenges/streak/")
    fun getStreaks(@Header("Authorization") token: String): Single<JSONStreaks>

    @GET("items/redemptions/")
    fun getRewards(@Header("Authorization") token: String): Single<JSONRewardsList>

    /**
     * RFRedemptionProvider calls this, turns the JSONRedeem into a Transaction and rewraps any
     * failure as a NetworkException.
     */
    @POST("items/requests/")
    fun redeem(@Header("Authorization") token: String, @Body request: RedeemRequest): Single<JSONRedeem>

    @GET("items/interests/")
    fun getInterests(@Header("Authorization") token: String): Single<JSONInterestList>

    /**
     * Returns the raw ResponseBody, so the caller parses it and closes it; the {user} segment is
     * replaced by the user argument, URL-encoded.
     */
    @GET("items/userinterests/{user}/")
    fun getSelectedInterests(@Header("Authorization") token: String, @Path("user") user: String): Single<ResponseBody>

    /**
     * Same path as the read above; only the selection list is sent, and the server's reply is
     * parsed back into that type.
     */
    @PATCH("items/userinterests/{user}/")
    fun updateInterests(@Header("Authorization") token: String, @Path("user") user: String, @Body interests: JSONInterestSelectionList): Single<JSONInterestSelectionList>

    /**
     * Also returns an unparsed body, leaving both the format and its decoding to the caller.
     */
    @GET("auth/user/remaining/videos/")
    fun getRemainingVideos(@Header("Authorization") token: String): Single<ResponseBody>

    /**
     * Shares PATCH auth/user/ with updateExtras; the two differ only in the body they serialize,
     * and both parse the reply as the full profile.
     */
    @PATCH("auth/user/")
    fun updateUserProfile(@Header("Authorization") token: String, @Body userProfile: JSONUserProfile): Single<JSONUserProfile>

    @PATCH("auth/user/")
    fun updateExtras(@Header("Authorization") token: String, @Body extras: ExtraFieldRequest): Single<JSONUserProfile>

    @GET("analytics/events/")
    fun getEvent(@Header("Authorization") token: String): Single<JSONEventList>

    /**
     * The list is serialized as one JSON array, so a batch of events goes out in a single request;
     * Completable discards any response body.
     */
    @POST("analytics/events/")
    fun createEvent(
        @Header("Authorization") token: String,
        @Body request: List<EventRequest>
    ): Completable

    @GET("config/cohorts/current/")
    fun getCohort(@Header("Authorization") token: String): Single<JSONCohort>

    @POST("app_version/")
    fun sendAppVersion(@Header("Authorization") token: String, @Body request: VersionRequest): Single<VersionResponse>

    @POST("auth/logout/")
    fun logout(@Header("Authorization") token: String, @Body request: LogoutRequest): Completable

    @POST("auth/verify/phone/")
    fun requestSMSCode(
        @Header("Authorization") token: String,
        @Body request: SMSCodeRequest
    ): Completable

    @POST("auth/verify/phone/confirm/")
    fun confirmSMSCode(
        @Header("Authorization") token: String,
        @Body request: ConfirmSMSCodeRequest
    ): Completable

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL, unlike the other endpoints here.
     */
    @POST("/auth/verify/email/confirm/")
    fun confirmEmailCode(
        @Header("Authorization") token: String,
        @Body request: ConfirmEmailCodeRequest
    ): Completable

    @POST("auth/verify/email/")
    fun requestEmailVerification(
        @Header("Authorization") token: String,
        @Body request: VerifyEmailRequest
    ): Completable

    @POST("auth/password/change/")
    fun changePassword(
        @Header("Authorization") token: String,
        @Body request: ChangePasswordRequest
    ): Completable

    @POST("auth/cancel/")
    fun cancelAccount(
        @Header("Authorization") token: String,
        @Body request: CancelAccountRequest
    ): Completable

    /**
     * Returns a plain Retrofit Call, not an Rx type; nothing is sent until the caller runs execute
     * or enqueue, and a Call can run only once.
     */
    @POST("accounts/transactions/")
    fun postTransactions(@Header("Authorization") token: String, @Body transactions: JSONTransaction): Call<JSONTransaction>

}
