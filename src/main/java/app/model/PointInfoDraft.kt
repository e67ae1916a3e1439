package app.model

import com.draroto.core.data.entities.PointInfo
import com.draroto.core.data.entities.TransactionValue
import java.util.Date
import t.b.s_2

class PointInfoDraft {

    lateinit var userId: String

    lateinit var cover: TransactionValue

    lateinit var video: TransactionValue

    lateinit var interstitial: TransactionValue

    lateinit var welcome: TransactionValue

    lateinit var lastUpdate: Date

    /**
     * Reading an unset lateinit throws, so all six fields are checked first; any missing one
     * yields s_2.i with "Fields incomplete.".
     */
    fun build(): s_2<PointInfo> {
        return if (::userId.isInitialized &&
                ::cover.isInitialized &&
                ::video.isInitialized &&
                ::interstitial.isInitialized &&
                ::welcome.isInitialized &&
                ::lastUpdate.isInitialized) {
            val pointInfo = PointInfo(userId, cover, interstitial, video, welcome, lastUpdate)
            s_2.o(pointInfo)
        } else {
            s_2.i(Throwable("Fields incomplete."))
        }
    }
}
