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

class FyberManager(
    private val context: Context,
    private val activity: Activity,
    private val triggerEventUseCase: EventTracker,
    private val config: AppSettings,
    private val rewardUser: (Int, String) -> Unit
) {

    private lateinit var offerWallRequester: r.i.h.b

    private var requesterCallback: r.i.h.c = object : r.i.h.c {
        override fun a(requestError: r.i.h.d) {
            AppLogger.error("Fyber. Something went wrong with the request: ${requestError.description}")
            when (requestError) {
                r.i.h.d.CONNECTION_ERROR -> {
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

        override fun d(intent: Intent) {
            AppLogger.debug("Fyber. Offer wall available!")
            context.startActivity(intent)
            triggerEventUseCase.trackOption("opt_providers", eventName = "load_fyber")
        }
    }


    private var offerWallListener: r.i.h.f = object : r.i.h.f {
        override fun a(requestError: r.i.h.d?) {
            AppLogger.error("Fyber. OfferWall onRequestError(): ${requestError?.description}")
        }

        override fun b(response: r.i.f.b?) {
            if (response != null) {
                val isCallBackEnabled =
                    FeatureFlags.isFeatureEnabled(AppFeature.FYBER_SDK_CALLBACK)
                AppLogger.debug("Fyber. Offer userId: ${response?.d()}\nOffer value: ${response.c()}")
                if (response.c() > 0 && isCallBackEnabled) {
                    rewardUser(response.c().toInt(), response.d())
                }
            }
        }

        override fun c(error: r.i.f.a?) {
            AppLogger.error("Fyber. OfferWall error received - ${error?.a()}")
        }
    }

    fun showOfferWall(fromDeeplink: Boolean) {
        offerWallRequester =
            r.i.h.b.f(requesterCallback).apply {
                e(true)
            }
        offerWallRequester.d(activity)
        if (!fromDeeplink) {
            triggerEventUseCase.trackOption("opt_providers", eventName = "tap_fyber")
        }
    }

    fun prepareRequester() {
        offerWallRequester =
            r.i.h.b.f(requesterCallback).apply {
                e(true)
            }
    }

    fun configureUserProfile(userProfile: UserProfile) {
        r.i.a.c(
            config.variantName,
            activity
        ).e(userProfile.userId)
            .d(config.gameId)
            .b()

        r.i.i.a.g(true, activity)

        userProfile.gender?.let {
            when (it) {
                Gender.FEMALE -> {
                    r.i.i.a.i(r.i.i.b.female)
                }
                Gender.MALE -> {
                    r.i.i.a.i(r.i.i.b.male)
                }
                else -> {
                    r.i.i.a.i(r.i.i.b.other)
                }
            }
        }

        userProfile.dob?.let {
            r.i.i.a.f(TimeFormatter.parseDate(it))
        }

        val intentRequest = r.i.h.g.e(offerWallListener)
        intentRequest.f(false)
        intentRequest.d(context)
    }
}
