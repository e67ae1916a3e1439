/*
 * Derives the icon and the title for a transaction detail screen from a Transaction2's type,
 * amount, source and extras. Icons are config values; titles come from string resources or from
 * the transaction's own text. Neither function uses the binding receiver. The REDEMPTION gift rule
 * (amount >= 0 and gift flag true) appears in both functions, so the icon and the title agree only
 * while the two conditions stay the same.
 */
package com.draroto.cover.architecture.ui.extensions

import android.content.Context
import com.draroto.unefon.R
import app.ui.binding.ScreenDetailBinding
import app.contract.AppSettings
import com.draroto.core.data.types.TransactionType
import com.draroto.cover.architecture.domain.model.Transaction2
import java.util.Locale

/**
 * Maps each transaction type to an icon value from config. COVER_OFFER uses the gift icon only
 * when the amount is non-negative and it is a gift; otherwise it uses the offer icon. Any type not
 * listed falls back to welcomeIcon.
 */
fun ScreenDetailBinding.getImage(type: TransactionType, amount: Int, config: AppSettings, isGift: Boolean): Int =
    when (type) {
        TransactionType.ADJUSTMENT -> config.giftIcon
        TransactionType.COVER -> config.welcomeIcon
        TransactionType.COVER_TBR -> config.dailyChallengeIcon
        TransactionType.CHALLENGE -> config.challengeIcon
        TransactionType.INTEREST -> config.challengeIcon
        TransactionType.OFFER -> config.dailyChallengeIcon
        // For example, amount 0 with isGift true gives giftIcon, while amount -50 gives offerIcon
        // whatever isGift is.
        TransactionType.REDEMPTION -> if (amount >= 0 && isGift) config.giftIcon else config.offerIcon
        TransactionType.REGISTRATION -> config.uploadLimit
        TransactionType.REWARDED -> config.dailyChallengeIcon
        TransactionType.BONUS -> config.zoneId
        TransactionType.SURVEY -> config.surveyIcon
        TransactionType.UNKNOWN -> config.uploadLimit
        TransactionType.WELCOME -> config.welcomeIcon
        else -> config.welcomeIcon
    }

/**
 * The streak type is matched against the enum's toString() text, so only strings equal to those
 * names are recognized. Anything else gets the generic streak title.
 */
private fun getStreakTitle(streakType: String, context: Context) = when {
    streakType == TransactionType.OFFER.toString() -> context.getString(R.string.offer_streak)

    streakType == TransactionType.REWARDED.toString() -> context.getString(
        R.string.video_streak)

    streakType == TransactionType.SURVEY.toString() -> context.getString(
        R.string.survey_streak)

    else -> context.getString(R.string.streak)
}

fun ScreenDetailBinding.getTitle(transaction: Transaction2, context: Context): String = when (transaction.type) {
    TransactionType.ADJUSTMENT -> {
        // Locale.ROOT keeps the case folding independent of the device language, so
        // "Points_EXPIRED" counts as expired.
        if (transaction.extras.typeDetail.lowercase(Locale.ROOT).contains("expired")) {
            context.getString(R.string.transaction_expired)
        } else {
            context.getString(R.string.transaction_adjustment)
        }
    }
    TransactionType.COVER -> {
        if (transaction.extras.itemDescription.isNotEmpty()) {
            transaction.extras.itemDescription
        } else {
            context.getString(R.string.transaction_cover_text)
        }
    }
    TransactionType.COVER_TBR -> context.getString(R.string.cover_challenge_text)

    // A transaction with no challenge object gets an empty title rather than a resource string.
    TransactionType.DAILY_CHALLENGE -> transaction.extras.challenge?.name ?: ""

    TransactionType.INTEREST -> context.getString(R.string.interest_challenge_text)

    TransactionType.OFFER -> {
        val pointString = context.resources.getString(R.string.completion_offer_transaction_name)
        // The source name is lowercased and its first character titlecased before it goes into the
        // format string, e.g. a source printing as "TAPJOY" becomes "Tapjoy".
        val pointContentText = String.format(pointString,
            transaction.source.toString().lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase() })
        pointContentText
    }
    TransactionType.REDEMPTION -> {
        // isGift is compared to true, so a null flag counts as not a gift and the item name is
        // shown.
        if (transaction.amount >= 0  && transaction.extras.isGift == true) {
            context.getString(R.string.transaction_gift)
        } else {
            transaction.extras.itemName
        }
    }
    TransactionType.REGISTRATION -> context.getString(R.string.registration_challenge_text)

    TransactionType.REWARDED -> context.getString(R.string.partner_video_singular).replaceFirstChar { it.titlecase(Locale.getDefault()) }

    TransactionType.STREAK -> {
        getStreakTitle(transaction.extras.transactionType, context)
    }
    TransactionType.SURVEY -> {
        val pointString = context.resources.getString(R.string.completion_survey_transaction_name)
        val pointContentText = String.format(pointString,
            transaction.source.toString().lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase() })
        pointContentText
    }
    TransactionType.UNKNOWN -> context.getString(R.string.transaction_points)
    TransactionType.WELCOME -> context.getString(R.string.transaction_welcome_bonus_text)

    else -> transaction.type.formattedToString().lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase() }
}
