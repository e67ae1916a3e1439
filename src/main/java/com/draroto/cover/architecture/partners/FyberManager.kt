/*
 * Connects the Fyber SDK to one screen: it starts the SDK for the user, opens the offer wall and
 * pulls virtual-currency results to credit the user through rewardUser. configureUserProfile
 * starts Fyber with the app id, user id and security token, sets consent, gender and birthdate,
 * then sends a currency request. That request's callback may pass the coin delta and transaction
 * id to rewardUser. showOfferWall builds a fresh OfferWallRequester on each call, and
 * requesterCallback either starts the returned intent or shows a snackbar that depends on the
 * error. The requester and both callbacks belong to the instance and use the context and activity
 * given at construction.
 */
package com.draroto.cover.architecture.partners

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.core.DrarotoLogger as AppLogger
import app.core.TimeFormatter
import app.analytics.events.EventTracker
import app.flags.feature.AppFeature
import app.flags.FeatureFlags
import app.resid.StringRes
import app.contract.AppSettings
import com.draroto.core.data.entities.UserProfile
import com.draroto.core.data.types.Gender
import com.draroto.cover.architecture.ui.helpers.showSnackbar
import com.fyber.Fyber
import com.fyber.currency.VirtualCurrencyErrorResponse
import com.fyber.currency.VirtualCurrencyResponse
import com.fyber.requesters.OfferWallRequester
import com.fyber.requesters.RequestCallback
import com.fyber.requesters.RequestError
import com.fyber.requesters.VirtualCurrencyCallback
import com.fyber.requesters.VirtualCurrencyRequester
import com.fyber.user.User
import com.fyber.user.UserGender

class FyberManager(
    private val context: Context,
    private val activity: Activity,
    private val triggerEventUseCase: EventTracker,
    private val config: AppSettings,
    private val rewardUser: (Int, String) -> Unit
) {

    /**
     * This is replaced on each showOfferWall or prepareRequester call and is unset until one of
     * them runs.
     */
    private lateinit var offerWallRequester: OfferWallRequester

    /**
     * One callback is shared by every requester this instance creates. A connection error shows
     * the request-error message, while any other error shows the no-offers message with "Fyber"
     * filled in. Both paths track "fyber_exception".
     */
    private var requesterCallback: RequestCallback = object : RequestCallback {
        override fun onRequestError(requestError: RequestError) {
            AppLogger.error("Fyber. Something went wrong with the request: ${requestError.description}")
            when (requestError) {
                RequestError.CONNECTION_ERROR -> {
                    showSnackbar(context.getString(StringRes.points_offers_request_error), activity)
                }
                else ->
                    showSnackbar(
                        context.getString(StringRes.points_offers_no_offers).format("Fyber"),
                        activity
                    )
            }
            triggerEventUseCase.trackOption("opt_providers", eventName = "fyber_exception")
        }

        // The offer wall intent is started from context, and "load_fyber" is tracked only after
        // that.
        override fun onAdAvailable(intent: Intent) {
            AppLogger.debug("Fyber. Offer wall available!")
            context.startActivity(intent)
            triggerEventUseCase.trackOption("opt_providers", eventName = "load_fyber")
        }
    }


    /**
     * This callback handles the currency request sent in configureUserProfile. Only onSuccess
     * acts; the two error paths only log.
     */
    private var offerWallListener: VirtualCurrencyCallback = object : VirtualCurrencyCallback {
        override fun onRequestError(requestError: RequestError?) {
            AppLogger.error("Fyber. OfferWall onRequestError(): ${requestError?.description}")
        }

        override fun onSuccess(response: VirtualCurrencyResponse?) {
            if (response != null) {
                val isCallBackEnabled =
                    FeatureFlags.isFeatureEnabled(AppFeature.FYBER_SDK_CALLBACK)
                AppLogger.debug("Fyber. Offer userId: ${response?.transactionId}\nOffer value: ${response.deltaOfCoins}")
                // A reward needs both a positive delta and the FYBER_SDK_CALLBACK flag. For
                // example, a delta of 12 with the flag on calls rewardUser(12, transactionId),
                // while a delta of 0 or the flag off grants nothing.
                if (response.deltaOfCoins > 0 && isCallBackEnabled) {
                    rewardUser(response.deltaOfCoins.toInt(), response.transactionId)
                }
            }
        }

        override fun onError(error: VirtualCurrencyErrorResponse?) {
            AppLogger.error("Fyber. OfferWall error received - ${error?.errorMessage}")
        }
    }

    /**
     * The tap event is sent after the request whatever its result, and only when the call is not
     * from a deep link.
     */
    fun showOfferWall(fromDeeplink: Boolean) {
        offerWallRequester =
            OfferWallRequester.create(requesterCallback).apply {
                closeOnRedirect(true)
            }
        offerWallRequester.request(activity)
        if (!fromDeeplink) {
            triggerEventUseCase.trackOption("opt_providers", eventName = "tap_fyber")
        }
    }

    fun prepareRequester() {
        offerWallRequester =
            OfferWallRequester.create(requesterCallback).apply {
                closeOnRedirect(true)
            }
    }

    fun configureUserProfile(userProfile: UserProfile) {
        // The SDK session is started from the AppSettings ids and the profile's user id. The calls
        // below then set attributes through the static User API.
        Fyber.with(
            config.fyberAppId,
            activity
        ).withUserId(userProfile.userId)
            .withSecurityToken(config.fyberSecurityToken)
            .start()

        User.setGdprConsent(true, activity)

        // A null gender leaves it unset; any value other than FEMALE or MALE maps to
        // UserGender.other.
        userProfile.gender?.let {
            when (it) {
                Gender.FEMALE -> {
                    User.setGender(UserGender.female)
                }
                Gender.MALE -> {
                    User.setGender(UserGender.male)
                }
                else -> {
                    User.setGender(UserGender.other)
                }
            }
        }

        // A null dob leaves the birthdate unset; otherwise it is converted by
        // TimeFormatter.parseDate.
        userProfile.dob?.let {
            User.setBirthdate(TimeFormatter.parseDate(it))
        }

        // Every configure call ends with a currency request, whose result reaches
        // offerWallListener. The SDK's own reward notice is switched off by
        // notifyUserOnReward(false).
        val intentRequest = VirtualCurrencyRequester.create(offerWallListener)
        intentRequest.notifyUserOnReward(false)
        intentRequest.request(context)
    }
}
