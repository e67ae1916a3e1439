/*
 * Connects the Tapjoy SDK for the current user and opens its offer wall, turning earned currency
 * into app rewards. initTapjoy must run first, because showOffers only requests content when
 * Tapjoy.isConnected() is true; otherwise it logs and closes the loading dialog. showOffers builds
 * a placement whose listener shows the content once it is ready and records the placement guid. It
 * also sets a video listener that asks for the balance, and an earned-currency listener that
 * passes the amount and that guid to rewardUser. One loading dialog is shared: showOffers opens it
 * and most callbacks close it.
 */
package com.draroto.cover.architecture.partners

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.analytics.events.EventTracker as TriggerEventUseCase
import app.core.DrarotoLogger as Logger
import app.core.NetworkChecker
import app.flags.feature.AppFeature
import app.flags.FeatureFlags
import com.draroto.unefon.R
import app.contract.AppSettings as AppConfig
import com.draroto.core.data.types.TransactionSource
import com.draroto.core.data.types.TransactionType
import com.draroto.cover.architecture.ui.extensions.createProgressDialog
import com.draroto.cover.architecture.ui.helpers.showSnackbar
import com.tapjoy.TJActionRequest
import com.tapjoy.TJConnectListener
import com.tapjoy.TJEarnedCurrencyListener
import com.tapjoy.TJError
import com.tapjoy.TJGetCurrencyBalanceListener
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.TJPlacementVideoListener
import com.tapjoy.Tapjoy
import java.util.Hashtable

/**
 * rewardUser receives the earned amount, the guid of the shown placement and a transaction type;
 * the activity is handed to Tapjoy and also hosts snackbars.
 */
class TapjoyManager(private val context: Context, private val userId: String, private val activity: FragmentActivity, private val triggerEventUseCase: TriggerEventUseCase, private val config: AppConfig, private val rewardUser: (points: Int, transactionId: String, transactionType: TransactionType) -> Unit) {

    /**
     * Replaced on each showOffers call; only the latest placement gets the video listener and the
     * content request.
     */
    private var placement: TJPlacement? = null
    /**
     * Shared by all showOffers callbacks, several of which may dismiss it during one load.
     */
    private val loadingDialog = context.createProgressDialog(R.string.loading)

    /**
     * Without a connection nothing happens and no retry is scheduled, so a later showOffers will
     * find Tapjoy not connected and only close its dialog.
     */
    fun initTapjoy() {
        if (isInternetAvailable()) {
            val connectFlags = Hashtable<String, Any>()
            // The user id goes into the connect flags so the SDK ties offers and currency to this
            // user.
            connectFlags.put("TJC_OPTION_USER_ID", userId)
            val sdkKey = config.tapjoySdkKey

            if (config.isDebugMode) {
                Tapjoy.setDebugEnabled(true)
            }

            // connectListener's connect callbacks are empty, so neither success nor failure of
            // connecting is reported.
            Tapjoy.connect(context, sdkKey, connectFlags, connectListener)
            Tapjoy.setActivity(activity)
        }
    }

    /**
     * When fromTap is false, a tap_tapjoy event is tracked whether the device is online or
     * offline.
     */
    fun showOffers(fromTap: Boolean) {
        // Local to this call and captured by the listeners below: onContentReady fills it and
        // onEarnedCurrency passes it to rewardUser, so currency reported before content is ready
        // carries the initial value.
        var placementGuid = ""

        if (isInternetAvailable()) {
            showDialog()
            // One object handles both placement events and the balance reply, so onContentDismiss
            // can pass itself to Tapjoy.getCurrencyBalance.
            placement = Tapjoy.getPlacement(config.tapjoyPlacementName, object : TJPlacementListener, TJGetCurrencyBalanceListener {
                //A listener is used to see when an offerwall is loaded, opened, or closed.
                override fun onRequestSuccess(tjPlacement: TJPlacement) {
                    // With no content the dialog closes here; with content it stays open until
                    // onContentReady or another callback closes it.
                    if (!tjPlacement.isContentAvailable) {
                        // Only the first character is title-cased; the rest of the enum text keeps
                        // its case.
                        val noProviderSnackbarFormattedString = String.format(activity.getString(R.string.error_no_providers),
                                TransactionSource.TAPJOY.toString().replaceFirstChar { it.titlecase() }
                        )
                        showSnackbar(noProviderSnackbarFormattedString, activity)
                        triggerEventUseCase.trackOption("opt_providers", eventName = "load_tapjoy_no_offers")
                        dismissDialog()
                    } else {
                        triggerEventUseCase.trackOption("opt_providers", eventName = "load_tapjoy")
                    }
                }

                override fun onRequestFailure(tjPlacement: TJPlacement, tjError: TJError) {
                    Logger.debug("Tapjoy. Failure requesting tapjoy offers")
                    dismissDialog()
                    triggerEventUseCase.trackOption("opt_providers", eventName = "tapjoy_exception")
                }

                // showContent runs only when isContentReady is also true; otherwise the dialog
                // closes and nothing is shown.
                override fun onContentReady(tjPlacement: TJPlacement) {
                    Logger.debug("Tapjoy. onContentReady")
                    dismissDialog()
                    if (tjPlacement.isContentReady) {
                        // The guid is saved before showing so that the earned-currency listener
                        // can attach it to the reward.
                        placementGuid = tjPlacement.guid
                        tjPlacement.showContent()
                    }
                }

                override fun onContentShow(tjPlacement: TJPlacement) {
                    dismissDialog()
                    Logger.debug("Tapjoy. onContentShow for placement " + tjPlacement + ".name")
                }

                override fun onContentDismiss(tjPlacement: TJPlacement) {
                    dismissDialog()
                    Logger.debug("Tapjoy. onContentDismiss for placement " + tjPlacement + ".name")
                    // Request the currency balance once the content is dismissed
                    Tapjoy.getCurrencyBalance(this)
                }

                override fun onClick(tjPlacement: TJPlacement) {
                    dismissDialog()
                }

                // The balance reply is only logged; crediting happens solely through the
                // earned-currency listener.
                override fun onGetCurrencyBalanceResponse(currencyName: String?, balance: Int) {
                    Logger.debug("CurrencyName: " + currencyName)
                    Logger.debug("Balance: " + balance)
                }

                override fun onGetCurrencyBalanceResponseFailure(error: String?) {
                    Logger.debug("Tapjoy error: balance response failed")
                }

                override fun onPurchaseRequest(tjPlacement: TJPlacement, tjActionRequest: TJActionRequest, productId: String) {
                    dismissDialog()
                }

                override fun onRewardRequest(tjPlacement: TJPlacement, tjActionRequest: TJActionRequest, itemId: String, quantity: Int) {
                    dismissDialog()
                }
            });

            // Also implements the balance listener so onVideoComplete can pass itself to
            // getCurrencyBalance; as with the placement listener, the balance is only logged.
            placement?.setVideoListener(object : TJPlacementVideoListener, TJGetCurrencyBalanceListener {

                override fun onVideoStart(tjPlacement: TJPlacement) {
                    //Video started
                    dismissDialog()
                    Logger.debug("v. Placement start: " + tjPlacement.name)
                }

                override fun onVideoError(tjPlacement: TJPlacement, message: String) {
                    dismissDialog()
                    Logger.debug("v. Placement error: " + tjPlacement.name)
                }

                override fun onVideoComplete(tjPlacement: TJPlacement) {
                    Logger.debug("Tapjoy. Placement complete: " + tjPlacement.name)
                    //video completed
                    //Request the currency balance
                    Tapjoy.getCurrencyBalance(this)
                }

                override fun onGetCurrencyBalanceResponseFailure(error: String?) {
                    Logger.debug("Tapjoy. onGetCurrencyBalanceResponseFailure: " + error)
                }

                override fun onGetCurrencyBalanceResponse(currencyName: String?, balance: Int) {
                    Logger.debug("Tapjoy. onGetCurrencyBalanceResponse: " + currencyName)
                    Logger.debug("Tapjoy. onGetCurrencyBalanceResponse balance: " + balance)
                }
            })

            // If not connected, the placement and listeners are still set up, but no content is
            // requested, so nothing shows until a later call.
            if (Tapjoy.isConnected()) {
                placement?.requestContent()
            } else {
                Logger.debug("Tapjoy SDK must finish connecting before requesting content.")
                dismissDialog()
            }

            // Registered again on every showOffers call, even when content was not requested; in
            // this file it is the only path that calls rewardUser.
            Tapjoy.setEarnedCurrencyListener(object : TJEarnedCurrencyListener {
                override fun onEarnedCurrency(currencyName: String?, amount: Int) {
                    val isCallBackEnabled = FeatureFlags.isFeatureEnabled(AppFeature.TAPJOY_SDK_CALLBACK)

                    dismissDialog()

                    // Shown for any amount, zero included, before the checks below; for example,
                    // amount 50 with currency Coins appends 50 Coins to the congratulations text.
                    showSnackbar(context.getString(R.string.turn_airdrop_congrats) + amount + " " + currencyName, activity)

                    // The else branch covers both a non-positive amount and a disabled flag, so
                    // with the flag off a positive amount is announced but not credited.
                    if (amount > 0 && isCallBackEnabled) {

                        rewardUser(amount, placementGuid, TransactionType.OFFER)
                    } else {
                        Logger.error("Tapjoy error: 0 or less points received.")
                    }
                }
            })

        } else {
            Logger.error("Tapjoy. No Internet Connection For Offers")
            // Offline, no dialog is shown, no placement is requested and no listeners are set.
            val offlineOffersSnackbarFormattedString = context.getString(R.string.offline_offers)
            showSnackbar(offlineOffersSnackbarFormattedString, activity)
        }

        if (!fromTap) {
            triggerEventUseCase.trackOption("opt_providers", eventName = "tap_tapjoy")
        }
    }

    /**
     * A new NetworkChecker is built on every call; both initTapjoy and showOffers run this check.
     */
    private fun isInternetAvailable(): Boolean {
        val networkChecker = NetworkChecker()
        return networkChecker.isConnected(context)
    }

    /**
     * Passed only to Tapjoy.connect; its connect callbacks do nothing, while its placement
     * callbacks repeat parts of the showOffers logic without analytics events or guid tracking.
     */
    private val connectListener = object : TJConnectListener, TJPlacementListener {
        override fun onClick(tjPlacement: TJPlacement?) {

        }

        override fun onPurchaseRequest(tjPlacement: TJPlacement?, tjActionRequest: TJActionRequest?, productId: String?) {

        }

        override fun onRewardRequest(tjPlacement: TJPlacement?, tjActionRequest: TJActionRequest?, itemId: String?, quantity: Int) {

        }

        override fun onConnectSuccess() {

        }

        override fun onConnectFailure() {

        }

        override fun onContentDismiss(placement: TJPlacement?) {
            Logger.debug("Tapjoy. onContentDismiss for placement " + placement + ".name")
        }

        override fun onRequestFailure(placement: TJPlacement, error: TJError) {
            Logger.debug("Tapjoy. Failure requesting tapjoy offers")
            dismissDialog()
        }

        override fun onContentReady(placement: TJPlacement) {
            dismissDialog()
            if (placement.isContentReady) {
                placement.showContent()
            }
        }

        // Unlike the showOffers listener, this one sends no analytics event and leaves the dialog
        // open when content is available.
        override fun onRequestSuccess(placement: TJPlacement) {
            if (!placement.isContentAvailable) {
                val noProviderSnackbarFormattedString = String.format(context.getString(R.string.error_no_providers),
                        TransactionSource.TAPJOY.toString().replaceFirstChar { it.titlecase() }
                )

                showSnackbar(noProviderSnackbarFormattedString, activity)
                dismissDialog()
            }
        }

        override fun onContentShow(placement: TJPlacement?) {
            Logger.debug("Tapjoy. onContentShow for placement " + placement + ".name")
        }

    }

    /**
     * Both dialog helpers go through ?.let, so they do nothing if the dialog is null.
     */
    private fun showDialog() {
        loadingDialog?.let {
            it.show()
        }
    }

    private fun dismissDialog() {
        loadingDialog?.let {
            it.dismiss()
        }
    }

}
