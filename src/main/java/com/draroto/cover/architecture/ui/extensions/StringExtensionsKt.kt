/*
 * Provides string helpers for pluralizing words and for turning a server time string into seconds.
 * It also maps a transaction-type name to its color resource and to its display text.
 */
package com.draroto.cover.architecture.ui.extensions

import android.content.Context
import androidx.annotation.ColorRes
import com.draroto.core.data.types.TransactionType
import java.util.Locale

fun String.pluralize(count: Int) = pluralize(count, null)

/**
 * Zero and any count above one take the plural, so negative counts stay singular. Without an
 * explicit plural, "s" is appended, so "point" with a count of 3 gives "points".
 */
fun String.pluralize(count: Int, plural: String?): String {
    return if (count == 0 || count > 1) {
        plural ?: "${this}s"
    } else {
        this
    }
}

// Parses an "HH:mm:ss" server time into seconds
fun String.serverTimeStringToIntSeconds(): Int =
    split(":").let {
        // Needs at least three colon-separated integer parts: "01:02:03" gives 3600 + 120 + 3 =
        // 3723. Fewer parts, or non-numeric parts, throw.
        val hrs = it[0].toInt() * 3600
        val min = it[1].toInt() * 60
        val sec = it[2].toInt()
        hrs + min + sec
    }

@ColorRes
fun String.transactionColor() = when (this) {
    TransactionType.REWARDED.toString() -> com.draroto.cover.R.color.rewardedColor
    TransactionType.OFFER.toString() -> com.draroto.cover.R.color.offerColor
    TransactionType.SURVEY.toString() -> com.draroto.cover.R.color.surveyColor
    else -> com.draroto.cover.R.color.rewardedColor
}

fun String.transactionText(context: Context): String {
    val locale = Locale.getDefault()
    // Uses the same lowercase-then-titlecase formatting as the tab labels. Any name that is not
    // rewarded or offer gets the survey text.
    return when (this) {
        TransactionType.REWARDED.toString() -> context.getString(com.draroto.unefon.R.string.earn_points_videos).lowercase(locale).replaceFirstChar { it.titlecase(locale) }
        TransactionType.OFFER.toString() -> context.getString(com.draroto.unefon.R.string.earn_points_offer).lowercase(locale).replaceFirstChar { it.titlecase(locale) }
        TransactionType.SURVEY.toString() -> context.getString(com.draroto.unefon.R.string.earn_points_survey).lowercase(locale).replaceFirstChar { it.titlecase(locale) }
        else -> context.getString(com.draroto.unefon.R.string.earn_points_survey).lowercase(locale).replaceFirstChar { it.titlecase(locale) }
    }
}
