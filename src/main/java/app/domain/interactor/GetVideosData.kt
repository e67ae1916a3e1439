/*
 * Builds the payload for the rewarded video partner tile by reading the remaining video count and
 * the rewarded cohort terms from two repositories, one after the other, on the IO dispatcher. Each
 * lookup waits for the first response that carries data or an error, and falls back to null on any
 * failure, so a payload is still produced. The cohort terms supply the per-video points, the
 * limit, the total points and the spacing between videos. The per-video points are also written to
 * shared preferences.
 */
package app.domain.interactor

import android.app.Application
import app.core.DrarotoLogger as AppLogger
import app.data.source.CoverRepository
import app.data.source.LimitRepository
import app.resid.DrawableRes
import app.resid.StringRes
import com.draroto.core.data.entities.PartnerType
import com.draroto.core.data.entities.RewardPartners
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.data.types.TransactionType
import com.draroto.cover.architecture.domain.model.Cohort2 as Cohort
import com.draroto.cover.architecture.domain.model.TransactionValues
import com.draroto.cover.architecture.domain.model.Video
import com.draroto.cover.architecture.domain.model.VideosPayload
import com.draroto.cover.architecture.ui.extensions.serverTimeStringToIntSeconds
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class GetVideosData(
    private val application: Application,
    private val videoInfoRepository: LimitRepository,
    private val cohortRepository: CoverRepository,
    private val sharedPreferenceHelper: SharedPreferenceHelper,
) {
    /**
     * Built once per instance and changed in place by getVideosData, so fields set during one call
     * stay on the objects for the next call.
     */
    private val rewardPartners = listOf(
        RewardPartners(
            image = DrawableRes.ic_partner_video,
            title = application.getString(StringRes.earn_points_videos),
            rewardPoints = application.getString(StringRes.partner_video_points),
            partnerType= PartnerType.VIDEO,
            getString = application.getString(StringRes.account_get)
        )
    )

    /**
     * Returns 30 when there are no terms, no pacing, or the pacing fails to parse as a number.
     * Otherwise it returns the pacing converted to whole seconds.
     */
    private fun getVideoSpacing(transactionModel: TransactionValues?): Int {
        var spacing = 30
        try {
            val pacing = transactionModel?.pacing
            if (pacing != null) {
                spacing = pacing.serverTimeStringToIntSeconds()
            }
        } catch (e: NumberFormatException) {
            AppLogger.error("$TAG getVideoSpacing() error: ${e.message}")
        }
        return spacing
    }

    suspend fun getVideosData(): VideosPayload{
        return withContext(Dispatchers.IO) {
            val remainingVideos = getRemainingVideos()
            val videoCohortData = getCohortVideoData()

            var rewardPoints = 0

            videoCohortData?.let {
                // Total points are the per-video points times the limit; for example, value 10 and
                // limit 5 give 50.
                rewardPoints = it.value*it.limit
            }

            rewardPartners.onEach { r ->
                r.remainingVideos = remainingVideos?.remaining
                videoCohortData?.let {
                    r.videoLimit = it.limit
                    r.videoPoints = it.value
                    r.rewardPoints = rewardPoints.toString()
                }
            }

            val pointsValue = videoCohortData?.value ?: 0
            // Stores 0 when no rewarded cohort terms were found.
            sharedPreferenceHelper.put("videos_points", pointsValue)
            VideosPayload(
                videoPartners = rewardPartners,
                totalVideoPoints = rewardPoints,
                videoSpacing = getVideoSpacing(videoCohortData)
            )
        }
    }

    private suspend fun getCohortVideoData(): TransactionValues? {
        return try {
            // Waits for the first response that is neither loading nor empty
            val cohortResponse: StoreResponse<Cohort> = cohortRepository.observeCover(
                request = StoreRequest.fresh("cohort")
            ).filterNot { it is StoreResponse.Loading || it is StoreResponse.NoNewData }
                .flowOn(Dispatchers.IO)
                .first()

            // An error response has no data and gives null. Otherwise the result is the first
            // transaction value whose type is REWARDED, or null if there is none.
            cohortResponse.dataOrNull()?.let {
                 it.transactionValues?.firstOrNull { it.transactionType == TransactionType.REWARDED }
            }

        } catch (e: Exception) {
            AppLogger.error("$TAG getCohortVideoData() error: ${e.message}")
            null
        }
    }


    private suspend fun getRemainingVideos(): Video? {
        return try {
            // If the flow ends before any data or error arrives, first() throws and the catch
            // returns null.
            val limitResponse: StoreResponse<Video> = videoInfoRepository.observeLimits(
                request = StoreRequest.fresh("video")
            ).filterNot { it is StoreResponse.Loading || it is StoreResponse.NoNewData }
                .flowOn(Dispatchers.IO)
                .first()

            limitResponse.dataOrNull()

        } catch (e: Exception) {
            AppLogger.error("$TAG getRemainingVideos() error: ${e.message}")
            null
        }
    }

    companion object {
        private val TAG = GetVideosData::class.java.name
    }
}
