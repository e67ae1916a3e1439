/*
 * Implements UserApi by forwarding each call unchanged to a Retrofit proxy built once at
 * construction, with the same Moshi, HTTP client and RxJava2 setup as the authentication client.
 * Every method takes the token string first and passes it on; the proxy's UserApi annotations
 * decide how it travels. Most calls return cold Completable or Single values that send the request
 * on subscription. postTransactions instead returns a plain Retrofit Call the caller must run
 * itself. getRemainingVideos and getSelectedInterests return the raw ResponseBody, so the caller
 * parses it.
 */
package com.draroto.core.network.api.retrofit.client

import android.content.Context

import app.contract.AppSettings
import app.cover.device.DeviceInfo

import com.draroto.core.data.types.TransactionType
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
import com.draroto.core.network.api.retrofit.client.adapter.DateFormatJsonAdapter
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import io.reactivex.Completable
import io.reactivex.Single

import java.util.Date

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class DefaultUserApi(
        val context: Context?,
        val deviceUtils: DeviceInfo,
        val config: AppSettings) : UserApi {

    /**
     * Built during construction, so a base URL that Retrofit rejects makes the constructor throw.
     */
    private val api = buildApi()

    private fun buildApi(): UserApi {
        val moshiBuilder = Moshi.Builder()
        moshiBuilder.add(KotlinJsonAdapterFactory())
        // JSON nulls for dates become null Date values before the custom adapter is reached.
        moshiBuilder.add(Date::class.java, DateFormatJsonAdapter().nullSafe())
        // Unknown transaction types in responses decode to UNKNOWN, so one new server value does
        // not fail a whole list.
        moshiBuilder.add(TransactionType::class.java,
                EnumJsonAdapter.create(TransactionType::class.java).withUnknownFallback(TransactionType.UNKNOWN))
        val moshi = moshiBuilder.build()

        val builder = Retrofit.Builder()
        builder.baseUrl(config.backendBaseUrl)
        // A new client is built for this instance alone, separate from the one the authentication
        // client creates.
        builder.client(deviceUtils.createHttpClientBuilder().build())
        builder.addConverterFactory(MoshiConverterFactory.create(moshi))
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())

        // The proxy's paths, headers and body handling all come from the annotations on UserApi.
        return builder.build().create(UserApi::class.java)
    }

    /**
     * Completable methods report only completion or an error, such as a failed HTTP status; no
     * body reaches the caller.
     */
    override fun cancelAccount(token: String, request: CancelAccountRequest): Completable {
        return api.cancelAccount(token, request)
    }

    override fun changePassword(token: String, request: ChangePasswordRequest): Completable {
        return api.changePassword(token, request)
    }

    override fun confirmEmailCode(token: String, request: ConfirmEmailCodeRequest): Completable {
        return api.confirmEmailCode(token, request)
    }

    override fun confirmSMSCode(token: String, request: ConfirmSMSCodeRequest): Completable {
        return api.confirmSMSCode(token, request)
    }

    override fun createEvent(token: String, request: List<EventRequest>): Completable {
        return api.createEvent(token, request)
    }

    /**
     * Single methods emit one parsed value per subscription, and each subscription repeats the
     * request.
     */
    override fun getBalance(token: String): Single<JSONBalanceList> {
        return api.getBalance(token)
    }

    override fun getChallenges(token: String): Single<List<JSONChallenge>> {
        return api.getChallenges(token)
    }

    override fun getCohort(token: String): Single<JSONCohort> {
        return api.getCohort(token)
    }

    override fun getEvent(token: String): Single<JSONEventList> {
        return api.getEvent(token)
    }

    override fun getInterests(token: String): Single<JSONInterestList> {
        return api.getInterests(token)
    }

    /**
     * The body is left unparsed; whoever consumes it must read and close it, or the connection is
     * not released.
     */
    override fun getRemainingVideos(token: String): Single<ResponseBody> {
        return api.getRemainingVideos(token)
    }

    override fun getRewards(token: String): Single<JSONRewardsList> {
        return api.getRewards(token)
    }

    /**
     * user is passed through as given alongside the token.
     */
    override fun getSelectedInterests(token: String, user: String): Single<ResponseBody> {
        return api.getSelectedInterests(token, user)
    }

    override fun getStreaks(token: String): Single<JSONStreaks> {
        return api.getStreaks(token)
    }

    override fun getUserProfile(token: String): Single<JSONUserProfile> {
        return api.getUserProfile(token)
    }

    override fun logout(token: String, request: LogoutRequest): Completable {
        return api.logout(token, request)
    }

    /**
     * Unlike the rest, this returns a Retrofit Call: nothing is sent until execute or enqueue, and
     * a Call runs only once, so a retry needs clone.
     */
    override fun postTransactions(token: String, transactions: JSONTransaction): Call<JSONTransaction> {
        return api.postTransactions(token, transactions)
    }

    override fun redeem(token: String, request: RedeemRequest): Single<JSONRedeem> {
        return api.redeem(token, request)
    }

    override fun requestEmailVerification(token: String, request: VerifyEmailRequest): Completable {
        return api.requestEmailVerification(token, request)
    }

    override fun requestSMSCode(token: String, request: SMSCodeRequest): Completable {
        return api.requestSMSCode(token, request)
    }

    /**
     * The reply carries only the detail string from VersionResponse.
     */
    override fun sendAppVersion(token: String, request: VersionRequest): Single<VersionResponse>{
        return api.sendAppVersion(token, request)
    }

    override fun startChallenge(token: String, request: ChallengeRequest): Single<JSONChallenge> {
        return api.startChallenge(token, request)
    }

    /**
     * The server's updated profile comes back, so callers can refresh local state via
     * toUserProfile.
     */
    override fun updateExtras(token: String, extras: ExtraFieldRequest): Single<JSONUserProfile> {
        return api.updateExtras(token, extras)
    }

    /**
     * The selection list is sent as the body and the list the server stores is returned.
     */
    override fun updateInterests(token: String, user: String, interests: JSONInterestSelectionList): Single<JSONInterestSelectionList> {
        return api.updateInterests(token, user, interests)
    }

    /**
     * The JSONUserProfile body is typically built with fromUserProfile, so the entity's lastUpdate
     * is not sent.
     */
    override fun updateUserProfile(token: String, userProfile: JSONUserProfile): Single<JSONUserProfile> {
        return api.updateUserProfile(token, userProfile)
    }
}
