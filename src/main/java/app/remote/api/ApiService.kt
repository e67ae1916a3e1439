/*
 * Retrofit interface for the backend; each suspend call sends the token unchanged in the
 * Authorization header and maps the JSON body to a DTO. Paths are relative to the client's base
 * URL. Only getInterests is tagged for mocking.
 */
package app.remote.api

import com.draroto.core.network.api.request.ChallengeRequest
import com.draroto.core.network.api.request.VersionRequest
import com.draroto.cover.architecture.remote.model.AppVersionDto
import com.draroto.cover.architecture.remote.model.BalancesDto
import com.draroto.cover.architecture.remote.model.ChallengeDto
import com.draroto.cover.architecture.remote.model.CohortDto
import com.draroto.cover.architecture.remote.model.DailyChallengesDto
import com.draroto.cover.architecture.remote.model.HomeTabsDto
import com.draroto.cover.architecture.remote.model.InterestsDto
import com.draroto.cover.architecture.remote.model.StreaksDto
import com.draroto.cover.architecture.remote.model.TransactionsDto
import com.draroto.cover.architecture.remote.model.VideoDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {

    @GET("config/cohorts/current/")
    suspend fun getCohorts(@Header("Authorization") token: String): CohortDto

    @GET("accounts/balances/")
    suspend fun getBalances(@Header("Authorization") token: String): BalancesDto

    /**
     * The home-screen configuration id is fixed to 1 in the path.
     */
    @GET("config/homescreen/1/")
    suspend fun getHomeTabs(@Header("Authorization") token: String): HomeTabsDto

    /**
     * The mock header makes MockInterceptor answer from a local asset instead of the network, e.g.
     * a request with locale en reads mock/en/interests.json.
     */
    @Headers("mock:true")
    @GET("interests")
    suspend fun getInterests(@Header("Authorization") token: String,
                             @Query("userId") userId: String): InterestsDto

    @GET("challenges/daily/")
    suspend fun getDailyChallenges(@Header("Authorization") token: String): DailyChallengesDto

    @POST("app_version/")
    suspend fun postAppVersion(
        @Header("Authorization") token: String,
        @Body request: VersionRequest
    ): AppVersionDto

    @GET("challenges/streak/")
    suspend fun getStreaks(@Header("Authorization") token: String): StreaksDto

    /**
     * Paging is offset-based, so offset 20 with limit 10 asks for items 21 to 30. The ordering
     * string is sent as given.
     */
    @GET("accounts/transactions/")
    suspend fun getTransactions(@Header("Authorization") token: String,
                                @Query("user") user: String,
                                @Query("limit") limit: Int,
                                @Query("offset") offset: Int,
                                @Query("ordering") ordering: String): TransactionsDto

    @GET("challenges/")
    suspend fun getChallenges(@Header("Authorization") token: String): List<ChallengeDto>

    @GET("auth/user/remaining/videos/")
    suspend fun getRemainingVideos(@Header("Authorization") token: String): VideoDto

    @POST("challenges/")
    suspend fun postChallenge(@Header("Authorization") token: String,
                              @Body request: ChallengeRequest): ChallengeDto
}
