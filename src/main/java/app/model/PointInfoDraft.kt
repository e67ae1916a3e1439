/*
 * Mutable builder that collects the six fields of a PointInfo one at a time. It hands the finished
 * object out as an RxJava Single, or as an error Single if a field is still unset.
 */
package app.model

import com.draroto.core.data.entities.PointInfo
import com.draroto.core.data.entities.TransactionValue
import java.util.Date
import io.reactivex.Single

class PointInfoDraft {

    lateinit var userId: String

    lateinit var cover: TransactionValue

    lateinit var video: TransactionValue

    lateinit var interstitial: TransactionValue

    lateinit var welcome: TransactionValue

    lateinit var lastUpdate: Date

    /**
     * Reading an unset lateinit throws, so all six fields are checked first; any missing one
     * yields Single.error with "Fields incomplete.".
     */
    fun build(): Single<PointInfo> {
        return if (::userId.isInitialized &&
                ::cover.isInitialized &&
                ::video.isInitialized &&
                ::interstitial.isInitialized &&
                ::welcome.isInitialized &&
                ::lastUpdate.isInitialized) {
            // The arguments go in the order userId, cover, interstitial, video, welcome,
            // lastUpdate. Keep this call aligned with PointInfo's parameters when fields change.
            val pointInfo = PointInfo(userId, cover, interstitial, video, welcome, lastUpdate)
            Single.just(pointInfo)
        } else {
            Single.error(Throwable("Fields incomplete."))
        }
    }
}
