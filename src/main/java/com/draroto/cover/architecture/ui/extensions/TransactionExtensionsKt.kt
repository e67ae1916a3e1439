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
 * listed falls back to keepAliveMinutes.
 */
fun ScreenDetailBinding.getImage(type: TransactionType, amount: Int, config: AppSettings, isGift: Boolean): Int =
    when (type) {
        TransactionType.REDEMPTION -> config.giftIcon
        TransactionType.COVER_SURVEY -> config.keepAliveMinutes
        TransactionType.WELCOME -> config.timeoutMillis
        TransactionType.DAILY_CHALLENGE -> config.challengeIcon
        TransactionType.CHALLENGE -> config.challengeIcon
        TransactionType.COVER_REF_PAID -> config.timeoutMillis
        TransactionType.COVER_OFFER -> if (amount >= 0 && isGift) config.giftIcon else config.offerIcon
        TransactionType.DEFAULT -> config.uploadLimit
        TransactionType.COVER_MIGRATION -> config.timeoutMillis
        TransactionType.COVER_OFFER_BONUS -> config.zoneId
        TransactionType.COVER_REF_SIGN_UP -> config.batchSize
        TransactionType.COVER_SIGN_PROMO -> config.uploadLimit
        TransactionType.COVER_TBR -> config.keepAliveMinutes
        else -> config.keepAliveMinutes
    }

/**
 * Matches against the enum toString() names, so streakType must equal one of them exactly, case
 * included. Any other value, including an empty one, gets the generic streak title.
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
    TransactionType.REDEMPTION -> {
        // Lowercasing with Locale.ROOT makes "Expired" and "EXPIRED" match whatever the device
        // locale is.
        if (transaction.extras.title.lowercase(Locale.ROOT).contains("expired")) {
            context.getString(R.string.transaction_expired)
        } else {
            context.getString(R.string.transaction_adjustment)
        }
    }
    TransactionType.COVER_SURVEY -> {
        if (transaction.extras.description.isNotEmpty()) {
            transaction.extras.description
        } else {
            context.getString(R.string.transaction_cover_text)
        }
    }
    TransactionType.WELCOME -> context.getString(R.string.cover_challenge_text)

    // A missing daily challenge gives an empty title, not a placeholder.
    TransactionType.DAILY_CHALLENGE -> transaction.extras.dailyChallenge?.name ?: ""

    TransactionType.CHALLENGE -> context.getString(R.string.interest_challenge_text)

    TransactionType.COVER_REF_PAID -> {
        val pointString = context.resources.getString(R.string.completion_offer_transaction_name)
        // The resource string needs one format placeholder. The source is lowercased and then
        // capitalized, so a value printing as "API" shows as "Api".
        val pointContentText = String.format(pointString,
            transaction.source.toString().lowercase(Locale.getDefault()).capitalize())
        pointContentText
    }
    TransactionType.COVER_OFFER -> {
        // isGift is compared to true, so a null flag counts as not a gift.
        if (transaction.amount >= 0  && transaction.extras.isGift == true) {
            context.getString(R.string.transaction_gift)
        } else {
            transaction.extras.itemName
        }
    }
    TransactionType.DEFAULT -> context.getString(R.string.registration_challenge_text)

    TransactionType.COVER_MIGRATION -> context.getString(R.string.partner_video_singular).capitalize(
        Locale.getDefault())

    TransactionType.COVER_OFFER_BONUS -> {
        getStreakTitle(transaction.extras.streakType, context)
    }
    TransactionType.COVER_REF_SIGN_UP -> {
        val pointString = context.resources.getString(R.string.completion_survey_transaction_name)
        val pointContentText = String.format(pointString,
            transaction.source.toString().lowercase(Locale.getDefault()).capitalize())
        pointContentText
    }
    TransactionType.COVER_SIGN_PROMO -> context.getString(R.string.transaction_points)
    TransactionType.COVER_TBR -> context.getString(R.string.transaction_welcome_bonus_text)

    else -> transaction.type.formattedToString().lowercase(Locale.getDefault()).capitalize()
}
