/*
 * Reacts to OneSignal pushes at two moments. On open, notificationOpened chooses one route from
 * the payload, checked in order: a launch URL, a points reward without type_key, a target URL,
 * then a named destination. It starts an activity for that route when one resolves and tracks an
 * opt_one_signal event whenever additional data exists. On arrival, remoteNotificationReceived
 * grants points only when both point_key and type_key are present, so the two handlers split
 * reward payloads between them. getDestinationIntent turns a destination name into the intent both
 * open routes start.
 */
package com.draroto.core.notifications.onesignal

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.pm.ResolveInfo
import android.net.Uri
import app.analytics.events.EventTracker
import app.core.DrarotoLogger
import app.core.RewardsViewModel
import app.contract.ShareHandler
import app.resid.StringRes
import com.draroto.core.data.types.TransactionType
import com.draroto.cover.ui.account.AccountActivity
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import java.util.Locale
import org.koin.core.context.KoinContextHandler

/**
 * Handles OneSignal notifications being opened and received.
 */
class OneSignalNotificationHandler(
    private val context: Context,
    private val oneSignalUtil: RewardsViewModel,
    private val triggerEventUseCase: EventTracker,
    private val services: ShareHandler
) : OneSignal.OSNotificationOpenedHandler, OneSignal.OSRemoteNotificationReceivedHandler {

    /**
     * OneSignal builds the received handler that the manifest names with no arguments; it gets
     * the app's collaborators from Koin, as AppDelegate's opened handler does.
     */
    constructor() : this(
        KoinContextHandler.get().get<Application>(),
        KoinContextHandler.get().get(),
        KoinContextHandler.get().get(),
        KoinContextHandler.get().get()
    )

    /**
     * Builds the intent for the destination named by the notification
     */
    private fun getDestinationIntent(destination: String): Intent {
        // Payload values reach here lowercased with Locale.ROOT, so only a lowercase
        // shareDestination string can match; the share intent then carries no destination extra.
        if (destination == context.resources.getString(StringRes.shareDestination)) {
            // getShareIntent may give null; the account screen is opened then.
            return services.getShareIntent() ?: Intent(context, AccountActivity::class.java)
        } else {
            DrarotoLogger.debug("OneSignalNotificationHandler - going to AccountActivity with extra=$destination")
            // Any other name travels as an extra under destinationExtraKey; an activity_key of
            // "Profile" arrives here as "profile".
            return Intent(context, AccountActivity::class.java).putExtra(
                context.resources.getString(StringRes.destinationExtraKey),
                destination
            )
        }
    }

    /**
     * Method that handles the notification being opened/clicked
     */
    override fun notificationOpened(result: OSNotificationOpenedResult?) {
        // A non-null launchURL wins outright: additionalData is then ignored, no points are
        // granted and no opt_one_signal event is tracked for this open.
        val partnerData = result?.notification?.launchURL
        val data = result?.notification?.additionalData

        if (partnerData != null) {
            //Open the account screen with the partner from the notification
            val intent = Intent(context, AccountActivity::class.java)
                .addFlags(FLAG_ACTIVITY_NEW_TASK)
                .putExtra("open_partner", partnerData)

            context.startActivity(intent)
        } else if (data != null) {
            when {
                // Payloads carrying type_key skip this case, since remoteNotificationReceived
                // rewards those on arrival; they fall through to the URL and destination cases
                // instead. The type is always BONUS, and optInt gives 0 for a missing or
                // non-numeric value.
                data.has("point_key") && !data.has("type_key") -> {
                    val transactionType = TransactionType.BONUS
                    val rewardValue = data.optInt("point_key")
                    // data came from result, so result is non-null here and result!! cannot throw.
                    oneSignalUtil.rewardUser(
                        transactionType,
                        rewardValue,
                        result!!.notification.notificationId.toString()
                    )

                    // With activity_key the user lands on the named destination; without it, the
                    // pointRewardKey string itself serves as the destination name. Either way the
                    // intent carries the point amount under pointRewardKey, even when it is the
                    // share intent.
                    if (data.has("activity_key")) {
                        val intent =
                            getDestinationIntent(data.optString("activity_key").lowercase(Locale.ROOT))
                        intent.putExtra(
                            context.resources.getString(StringRes.pointRewardKey),
                            data.optInt("point_key")
                        )
                        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    } else {
                        val intent =
                            getDestinationIntent(context.resources.getString(StringRes.pointRewardKey))
                        intent.putExtra(
                            context.resources.getString(StringRes.pointRewardKey),
                            data.optInt("point_key")
                        )
                        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }

                }
                // when stops at the first match, so a payload with both target_url_key and
                // activity_key opens only the URL.
                data.has("target_url_key") -> {
                    DrarotoLogger.debug(
                        "Notification has Target_URL_Key: "
                                + data.optString("target_url_key")
                    )
                    with(context.packageManager) {
                        val targetUrlKey = data.optString("target_url_key")

                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            addFlags(FLAG_ACTIVITY_NEW_TASK)
                            // Uri.parse does not validate the text; a value no app can open is
                            // caught by the resolveActivity checks below.
                            this.data = Uri.parse(targetUrlKey)
                        }
                        val resInfo: List<ResolveInfo> =
                            queryIntentActivities(
                                intent,
                                0
                            )
                        // Two or more matching apps bring up a chooser titled chooseAppTitle. With
                        // one or none, the intent starts directly, but only if it resolves, so a
                        // URL no app handles is dropped without error.
                        if (resInfo.size > 1) {
                            if (intent.resolveActivity(this) != null) {
                                DrarotoLogger.debug("Multiple Packages that can handle item.")
                                val chooser = Intent.createChooser(
                                    intent,
                                    context.getString(StringRes.chooseAppTitle)
                                )
                                context.startActivity(chooser)
                            }
                        } else
                            if (intent.resolveActivity(this) != null) {
                                context.startActivity(intent)
                            }
                    }
                }
                // Plain navigation: the destination intent gets no reward extra.
                data.has("activity_key") -> {
                    DrarotoLogger.debug("Notification has Activity_Key: " + data.optString("activity_key"))
                    val intent =
                        getDestinationIntent(data.optString("activity_key").lowercase(Locale.ROOT))
                    intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }

            // This tracking runs for every payload that has additional data, whichever case above
            // matched, including none. ga_key is lowercased with the default locale, while
            // destination names use Locale.ROOT; a missing ga_key is tracked as not_set.
            if (data.has("ga_key")) {
                val pushId = data.optString("ga_key").lowercase(Locale.getDefault())
                triggerEventUseCase.trackOption(
                    "opt_one_signal",
                    mapOf(
                        "push_id" to pushId
                    )
                )
            } else {
                triggerEventUseCase.trackOption(
                    "opt_one_signal",
                    mapOf(
                        "push_id" to "not_set"
                    )
                )
            }
        } else {
            // With neither a launch URL nor additional data, the app opens at the account screen
            // and the push is tracked as not_set.
            DrarotoLogger.debug("Notification data empty")
            //Open the app
            val intent = Intent(context, AccountActivity::class.java)
                .addFlags(FLAG_ACTIVITY_NEW_TASK)

            context.startActivity(intent)

            triggerEventUseCase.trackOption(
                "opt_one_signal",
                mapOf(
                    "push_id" to "not_set"
                )
            )
        }
    }

    override fun remoteNotificationReceived(
        context: Context?,
        notificationReceivedEvent: OSNotificationReceivedEvent?
    ) {
        if (notificationReceivedEvent != null) {
            val receivedNotification = notificationReceivedEvent.notification
            val data = receivedNotification.additionalData
            if (data != null) {
                // Only payloads with both keys are rewarded on arrival; those with point_key alone
                // are rewarded when opened instead. type_key only gates the grant, since the type
                // is always BONUS, and a non-numeric point_key gives 0.
                if (data.has("point_key") && data.has("type_key")) {
                    val transactionType = TransactionType.BONUS
                    val rewardValue = data.optInt("point_key")
                    oneSignalUtil.rewardUserWithFallback(
                        transactionType,
                        rewardValue,
                        notificationReceivedEvent.notification.notificationId.toString()
                    )
                }
            }
        }
    }

}
