/*
 * Picks the icon, title and message that a transaction dialog shows, based on the transaction's
 * type and source. Each function is an independent lookup with no shared state. Icons come from
 * fixed drawables or AppSettings, titles are string resource ids, and messages are string
 * resources formatted with the source or carrier name.
 */
package com.draroto.cover.architecture.ui.helpers

import android.content.Context
import app.contract.AppSettings
import app.core.DrarotoLogger as AppLogger
import app.resid.DrawableRes
import app.resid.StringRes
import com.draroto.core.data.types.TransactionSource
import com.draroto.core.data.types.TransactionType
import java.util.Locale

object TransactionMessages {

    fun getSourceResId(transactionSource: TransactionSource, transactionType: TransactionType, config: AppSettings): Int {
        // Each listed source maps to a fixed drawable; only unlisted sources fall through to a
        // choice by transaction type from config, with welcomeIcon for any other type.
        return when (transactionSource) {
            TransactionSource.TAPRESEARCH -> DrawableRes.offerwallIcon
            TransactionSource.POLLFISH -> DrawableRes.redeemIcon
            TransactionSource.THEOREMREACH -> DrawableRes.surveyIcon
            TransactionSource.FYBER -> DrawableRes.refundIcon
            TransactionSource.TAPJOY -> DrawableRes.streakIcon
            TransactionSource.IRONSOURCE -> DrawableRes.challengeIcon
            TransactionSource.PLAYTIME -> DrawableRes.videoRewardIcon
            else -> {
                when (transactionType) {
                    TransactionType.LIFETIME_POINTS -> config.lifetimePointsIcon
                    TransactionType.SURVEY -> config.uploadLimit
                    TransactionType.OFFER -> config.surveyIcon
                    else -> config.welcomeIcon
                }
            }
        }
    }

    fun getTitleResId(type: TransactionType): Int {
        // STREAK has its own title and three types share one; every other type gets 0 instead of a
        // resource id, which callers must check.
        return when (type) {
            TransactionType.STREAK -> StringRes.streakDialogTitle
            TransactionType.SURVEY, TransactionType.OFFER, TransactionType.REWARDED -> StringRes.transactionDialogTitle
            else -> 0
        }
    }

    fun getDialogMessage(
        transactionType: TransactionType,
        transactionSource: TransactionSource,
        amount: Int,
        isRefund: Boolean,
        context: Context,
        config: AppSettings
    ): String? {
        // value stays null unless a branch sets it, so an unhandled type returns null after a log,
        // and a non-refund STREAK with amount 0 returns null without one.
        var value: String? = null
        when(transactionType) {
            TransactionType.STREAK -> {
                if (amount > 0 || isRefund) {
                    // A null carrierName becomes an empty string before its first character is
                    // upper-cased.
                    value = String.format(context.resources.getString(StringRes.errorConfirmMessage), config.carrierName.orEmpty().replaceFirstChar { it.titlecase(Locale.getDefault()) })
                }
            }
            TransactionType.SURVEY -> {
                // The source name is lower-cased, then its first letter upper-cased, so a toString
                // of "TAPJOY" becomes "Tapjoy".
                value = String.format(context.resources.getString(StringRes.surveyTransactionName), transactionSource.toString().lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) })
            }
            TransactionType.OFFER -> {
                value = String.format(context.resources.getString(StringRes.offerTransactionName), transactionSource.toString().lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) })
            }
            TransactionType.REWARDED -> {
                value = context.resources.getString(StringRes.rewardedTransactionMessage)
            }
            else -> AppLogger.error("Transaction getDialogMessage : Could not find a case to use.")
        }
        return value
    }
}
