package com.draroto.cover.architecture.ui.helpers

import android.app.Activity
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import com.draroto.core.data.entities.PartnerType
import com.draroto.core.data.entities.RewardPartners
import com.google.android.material.snackbar.Snackbar
import app.flags.FeatureFlags
import app.flags.feature.AppFeature

/**
 * Splits a string by a delimiter and appends the segments to a [SpannableStringBuilder].
 * The first segment is appended as is, every following segment is bold and enlarged.
 *
 * @param str The input text to be formatted with bold segments.
 * @param delimiter The delimiter after which the segments will be formatted as bold.
 * @return A [SpannedString] representing the formatted text with bold segments.
 */
fun formatWithBoldSegments(str: String, delimiter: String): SpannedString {

    val spannableStringBuilder = SpannableStringBuilder()
    // Example: "Earn|50 pts" split on "|" gives plain "Earn", then bold "50 pts" at 1.2x size.
    // Delimiters are dropped, and text without a delimiter stays plain.
    str.split(delimiter).forEachIndexed { index, segment ->
        if (index == 0) {
            spannableStringBuilder.append(segment)
        } else {
            val styleBold = StyleSpan(Typeface.BOLD)

            val startBold = spannableStringBuilder.length
            spannableStringBuilder.append(segment)
            // The spans include their start, so text inserted exactly at a segment's start takes
            // that segment's styling.
            spannableStringBuilder.setSpan(RelativeSizeSpan(1.2f), startBold, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.setSpan(styleBold, startBold, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
    // Copying into a SpannedString means later edits to the builder do not reach the returned
    // text.
    return SpannedString(spannableStringBuilder)
}

/**
 * Filters out partners on a list if they are disabled by their feature flags.
 */
fun filterDisabledPartners(list: MutableList<RewardPartners>): MutableList<RewardPartners> {
    val flags = FeatureFlags
    // The list is changed in place and the same instance is returned. Each disabled flag removes
    // only its own partner type; enabled flags leave the list untouched.
    if (!flags.isFeatureEnabled(AppFeature.FYBER)) {
        list.removeAll { it.partnerType == PartnerType.FYBER }
    }
    if (!flags.isFeatureEnabled(AppFeature.IRON_SOURCE_OFFERS)) {
        list.removeAll { it.partnerType == PartnerType.IRONSOURCE }
    }
    if (!flags.isFeatureEnabled(AppFeature.IRON_SOURCE_VIDEOS)) {
        list.removeAll { it.partnerType == PartnerType.VIDEO }
    }
    if (!flags.isFeatureEnabled(AppFeature.PLAYTIME)) {
        list.removeAll { it.partnerType == PartnerType.PLAYTIME }
    }
    if (!flags.isFeatureEnabled(AppFeature.POLLFISH)) {
        list.removeAll { it.partnerType == PartnerType.POLLFISH }
    }
    if (!flags.isFeatureEnabled(AppFeature.TAPJOY)) {
        list.removeAll { it.partnerType == PartnerType.TAPJOY }
    }
    if (!flags.isFeatureEnabled(AppFeature.TAP_RESEARCH)) {
        list.removeAll { it.partnerType == PartnerType.TAPRESEARCH }
    }
    if (!flags.isFeatureEnabled(AppFeature.THEOREM_REACH)) {
        list.removeAll { it.partnerType == PartnerType.THEOREM_REACH }
    }
    return list
}

fun showSnackbar(message: String, activity: Activity) {
    // Posting to the main looper lets callers use this from any thread.
    Handler(Looper.getMainLooper()).post {
        // This is checked when the post runs, since the activity may begin finishing after the
        // call.
        if (!activity.isFinishing) {
            val snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
            snackbar.show()
        }
    }
}
