/*
 * Opens the Adjoe offerwall and sets up the Adjoe SDK, reporting each outcome to the event tracker
 * under the "opt_providers" option. initialize passes the user id and the API key from AppSettings
 * to Adjoe.init, and an initialisation listener tracks failures. showOfferwall asks the SDK
 * whether offers can be shown, then either starts the SDK's intent or shows a no-offers snackbar.
 * Each Adjoe exception subtype becomes its own tracked event. The object keeps no fields; callers
 * pass context, activity and tracker on every call.
 */
package com.draroto.cover.architecture.partners

import android.app.Activity
import android.content.Context
import app.core.DrarotoLogger as AppLogger
import app.analytics.events.EventTracker
import app.resid.StringRes
import app.contract.AppSettings
import com.draroto.core.data.types.TransactionSource
import com.draroto.cover.architecture.ui.helpers.showSnackbar
import io.adjoe.sdk.Adjoe
import io.adjoe.sdk.AdjoeClientException
import io.adjoe.sdk.AdjoeException
import io.adjoe.sdk.AdjoeInitialisationListener
import io.adjoe.sdk.AdjoeNotInitializedException
import io.adjoe.sdk.AdjoeOfferwallListener
import io.adjoe.sdk.AdjoeServerException

object AdjoeManager {

    fun showOfferwall(
        context: Context,
        activity: Activity,
        triggerEventUseCase: EventTracker,
        fromDeeplink: Boolean
    ) {
        // Deep-link entries skip the "tap_adjoe" event, but the rest of the flow runs the same
        // way.
        if (!fromDeeplink) triggerEventUseCase.trackOption("opt_providers", eventName = "tap_adjoe")

        // Kotlin picks the first matching catch, so the client, not-initialised and server cases
        // are listed before the general AdjoeException. Each one sends its message as "reason",
        // and a null message becomes the text "null" through toString().
        try {
            if (Adjoe.canShowOfferwall(context)) {
                // you can now show the offerwall as usual
                val intent = Adjoe.getOfferwallIntent(context)
                context.startActivity(intent)
            } else {
                // no offers to show, inform your user that no offers are available
                showSnackbar(
                    context.getString(StringRes.points_offers_no_offers).format(
                        TransactionSource.PLAYTIME.toString().replaceFirstChar { it.titlecase() }
                    ),
                    activity
                )
                // The no-offers case is both logged and tracked as "load_adjoe_without_offers",
                // separately from the exception events below.
                AppLogger.error("The Adjoe offerwall cannot been shown")
                triggerEventUseCase.trackOption(
                    "opt_providers",
                    eventName = "load_adjoe_without_offers"
                )
            }
        } catch (e: AdjoeClientException) {
            AppLogger.error("The Adjoe SDK client exception")
            triggerEventUseCase.trackOption(
                "opt_providers",
                mapOf("reason" to e.message.toString()),
                eventName = "adjoe_client_exception"
            )
        } catch (e: AdjoeNotInitializedException) {
            AppLogger.error("The Adjoe SDK has not been initialized")
            triggerEventUseCase.trackOption(
                "opt_providers",
                mapOf("reason" to e.message.toString()),
                eventName = "adjoe_not_initialized_exception"
            )
        } catch (e: AdjoeServerException) {
            AppLogger.error("The Adjoe SDK server exception")
            triggerEventUseCase.trackOption(
                "opt_providers",
                mapOf("reason" to e.message.toString()),
                eventName = "adjoe_server_exception"
            )
        } catch (e: AdjoeException) {
            // This is the fallback for any other Adjoe error; the log uses localizedMessage while
            // the tracked reason uses message.
            AppLogger.error("The Adjoe offerwall cannot be displayed for some other reason: ${e.localizedMessage}")
            triggerEventUseCase.trackOption(
                "opt_providers",
                mapOf("reason" to e.message.toString()),
                eventName = "adjoe_exception"
            )
        }

        // This runs after the try block whatever the outcome, so a new TrackingOfferwallListener
        // is registered on every call, even when nothing was shown.
        Adjoe.setOfferwallListener(TrackingOfferwallListener(triggerEventUseCase))
    }

    /**
     * Any exception from building options or from Adjoe.init is only logged and swallowed, so the
     * caller gets no failure signal. Failures the SDK reports later go to
     * TrackingInitialisationListener.
     */
    fun initialize(
        userId: String,
        context: Context,
        triggerEventUseCase: EventTracker,
        config: AppSettings
    ) {
        try {
            val options = Adjoe.Options()
                .setUserId(userId)

            Adjoe.init(
                context,
                config.adjoeApiKey,
                options,
                TrackingInitialisationListener(triggerEventUseCase)
            )
        } catch (e: Exception) {
            AppLogger.error("An exception has occurred for Adjoe: ${e.localizedMessage}")
        }
    }

    /**
     * The listener carries the tracker into the SDK callback; e may be null, and then the reason
     * is the text "null".
     */
    class TrackingInitialisationListener(private val triggerEventUseCase: EventTracker) :
        AdjoeInitialisationListener {
        override fun onInitialisationError(e: Exception?) {
            triggerEventUseCase.trackOption(
                "opt_providers",
                mapOf("reason" to e?.message.toString()),
                eventName = "adjoe_sdk_not_initialized"
            )
            AppLogger.error("An error occurred while initializing the adjoe SDK: ${e?.localizedMessage}")
        }

        /**
         * Success is only logged at debug level; no event is tracked.
         */
        override fun onInitialisationFinished() {
            // Adjoe has been initialized successfully
            AppLogger.debug("The adjoe SDK was initialized successfully !!!!")
        }
    }

    /**
     * Only an opened offerwall is tracked, as "load_adjoe"; a close is just logged. The type may
     * be null and is printed as it is.
     */
    class TrackingOfferwallListener(private val triggerEventUseCase: EventTracker) : AdjoeOfferwallListener {
        override fun onOfferwallClosed(type: String?) {
            AppLogger.debug("Adjoe offerwall of type $type was closed")
        }

        override fun onOfferwallOpened(type: String?) {
            AppLogger.debug("Adjoe offerwall of type $type was opened")
            triggerEventUseCase.trackOption("opt_providers", eventName = "load_adjoe")
        }
    }
}
