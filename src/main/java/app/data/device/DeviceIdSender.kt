/*
 * Posts a one-time set of device identifiers as a profile extra-field request: the advertising id,
 * a fingerprint field, the Firebase tokens, the OneSignal user id, the previous anonymous id and
 * the locale. sendDeviceIdToServer reads stored tokens through the preference helper. It returns
 * early if the sent flag is already set, or if the Firebase device token or the OneSignal id is
 * empty. Otherwise it subscribes to the RxJava call. On success it logs the values and sets the
 * flag; on failure it only logs, so a later call tries again.
 */
package app.data.device

import app.analytics.AnalyticsLogger
import app.core.DrarotoLogger as AppLogger
import app.core.DrarotoLocalData as LocalData
import app.delegate.AppState
import app.user.profile.UserProfileEditor
import android.app.Application
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.network.api.request.ExtraFieldKey
import com.draroto.core.network.api.request.ExtraFieldRequest
import com.onesignal.OSDeviceState
import com.onesignal.OneSignal
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.util.Locale

class DeviceIdSender : KoinComponent {

    private val preferenceHelper: SharedPreferenceHelper by inject()
    private val extraFieldService: UserProfileEditor by inject()

    private val localDataStore: AnalyticsLogger by inject()
    private val application: Application by inject()


    suspend fun sendDeviceIdToServer() {
        val sentUuidToExtras: Boolean = preferenceHelper.get("sent_uuid_to_extras", false)

        if (sentUuidToExtras) {
            return
        }

        val oneSignalId: OSDeviceState? = OneSignal.getDeviceState()
        // The OneSignal id read back below comes from this put, and null is passed when OneSignal
        // has no device state.
        preferenceHelper.put("oneSignalId", oneSignalId?.userId)

        val firebaseUserToken: String = preferenceHelper.get("firebase_user_token", "")
        val firebaseDeviceToken: String? = preferenceHelper.get("firebase_device_token", "")

        if (firebaseDeviceToken.isNullOrEmpty())  {
            return
        }

        val oneSignalIdHash: String? = preferenceHelper.get("oneSignalId", "")

        if (oneSignalIdHash.isNullOrEmpty()){
            return
        }

        // For an English US default locale this yields something like "en - English (United
        // States)".
        val deviceLanguage: String = "${Locale.getDefault().language} - ${Locale.getDefault().displayName}"

        val anonymousId = LocalData.getAnonymousId()
        // A non-empty anonymous id is sent as the previous auth token; an empty one sends null.
        val prevAuthToken: String? = if (anonymousId.isNotEmpty()) { LocalData.getAnonymousId() } else null

        // The advertising id is sent as device_id; without Play Services it stays as it was.
        runCatching { AdvertisingIdClient.getAdvertisingIdInfo(application).id }.getOrNull()?.let { AppState.pageFooter = it }
        val uuidProfileFieldId = AppState.pageFooter
        // pageSubtitle is sent as the linked field and later logged as fingerprint_device_id.
        val linkedProfileFieldId = AppState.pageSubtitle

        val extraFieldKey = ExtraFieldKey(
            uuidProfileFieldId,
            linkedProfileFieldId,
            firebaseUserToken,
            firebaseDeviceToken,
            oneSignalIdHash,
            prevAuthToken,
            deviceLanguage
        )

        val extraFieldCallObservable = extraFieldService.postExtraField(ExtraFieldRequest(extraFieldKey))
        // The function does not wait for the request, so it returns before either callback runs
        // and before the flag is set.
        extraFieldCallObservable.subscribe(Action {
            AppLogger.debug("Device id sent to server")

            localDataStore.logKeyValue("aaid", AppState.pageFooter)
            localDataStore.logKeyValue("fingerprint_device_id", AppState.pageSubtitle)
            localDataStore.logKeyValue("device_language", deviceLanguage)
            localDataStore.logKeyValue("onesignal_id", oneSignalIdHash)

            //after a successful submission set flag so we don't do it again
            preferenceHelper.put("sent_uuid_to_extras", true)
        }, DeviceSendErrorHandler)

    }

    /**
     * Only logs the failure; because the sent flag stays unset, the next call sends again.
     */
    private object DeviceSendErrorHandler: Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(t: Throwable) {
            AppLogger.error("Error sending Device id to server")
            AppLogger.error("Error: ${t.getLocalizedMessage()}")
        }
    }
}
