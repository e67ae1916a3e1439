/*
 * Binds domain models (streaks, challenges, transaction history, interests and reward partners)
 * into the child views of a GenericItemView, one extension function per kind of row. Each public
 * function takes a ready view binding plus whatever context, settings or preference helper it
 * needs, and only writes text, visibility, colours, progress and click handlers; none returns a
 * value. The private streak helpers turn day counts into 0–100 progress values and colours that
 * setStreaks then applies. Click handling in setChallenges keeps a per-call expansion flag that is
 * shared by the listeners it installs.
 */
package com.draroto.cover.architecture.ui.extensions

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import coil.load
import coil.transform.CircleCropTransformation
import com.draroto.core.data.entities.PartnerType
import com.draroto.core.data.entities.RewardPartners
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.data.types.TransactionStatus
import com.draroto.core.data.types.TransactionType
import app.core.TimeFormatter
import com.draroto.unefon.R
import com.draroto.cover.architecture.domain.model.BaseDomainModel
import com.draroto.cover.architecture.domain.model.Challenge2
import com.draroto.cover.architecture.domain.model.DailyChallenge
import com.draroto.cover.architecture.domain.model.Interest2
import com.draroto.cover.architecture.domain.model.Streak2
import com.draroto.cover.architecture.domain.model.Transaction2
import com.draroto.cover.architecture.ui.helpers.formatWithBoldSegments
import com.draroto.cover.architecture.ui.widgets.GenericItemView
import app.contract.AppSettings
import app.ui.binding.CardItemBinding
import app.ui.binding.ItemBinding
import app.ui.binding.ItemIndicatorBinding
import app.ui.binding.ItemProgressBinding
import app.ui.binding.ScreenDetailBinding
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Current streak progress as a whole percentage: with 5 levels and 2 days in a row this gives 2 *
 * 100 / 5 = 40. Integer division truncates, and an empty levels list makes the division throw, so
 * callers need at least one level.
 */
private fun getStreakProgress(streak: Streak2): Int {
    val levelCount = streak.levels.size
    return streak.daysInARow * 100 / levelCount
}

/**
 * Progress the streak would reach with one more day, shown as the background bar. With 5 levels
 * and 2 days it gives 3 * 100 / 5 = 60. Once today is done it returns 0, so only the current bar
 * is visible.
 */
private fun getNextStreakProgress(streak: Streak2): Int {
    val levelCount = streak.levels.size
    return if (!streak.doneToday) {
        ((streak.daysInARow + 1) * 100 / levelCount)
    } else {
        0
    }
}

/**
 * Tints the current-progress bar with the colour resource for the streak's transaction type. It
 * greys the title only when today is not done; it never resets the colour for a done streak.
 */
private fun applyStreakColors(streak: Streak2, context: Context, binding: ItemProgressBinding) {
    val color = streak.transaction_type.transactionColor().let {
        ContextCompat.getColor(
            context,
            it
        )
    }
    if (!streak.doneToday) {
        binding.textView.setTextColor(ContextCompat.getColor(context, R.color.inactive_color))
    }
    binding.secondProgressBar.progressTintList = ColorStateList.valueOf(color)
}

/**
 * Fills one streak row. The points label reads levels at currentLevel, so currentLevel must be a
 * valid index into levels, and toInt drops any fraction before formatting.
 */
fun <T> GenericItemView<T>.setStreaks(
    data: Streak2, viewBinding: ItemProgressBinding, context: Context, index: Int, config: AppSettings
) {
    val pointsAmount = data.levels[data.currentLevel].toInt().toString()
    applyStreakColors(data, context, viewBinding)
    viewBinding.imageView.setStreakIcon(data.transaction_type, config)
    viewBinding.run {
        // The view is hidden for the first row (index 0) and shown for every later row.
        view.visibility = if (index > 0) View.VISIBLE else View.GONE
        textView.text = data.transaction_type.transactionText(context)
        // progressBar shows the next-day target and secondProgressBar the current value, so the
        // gap between them is the step still open today.
        with(progressBar) {
            progress = getNextStreakProgress(data)
        }
        with(secondProgressBar) {
            progress = getStreakProgress(data)
        }
        secondTextView.text = context.getString(R.string.streak_points_format, pointsAmount)
        // Replaces the placeholder token in the formatted points text with the points drawable at
        // the icon_id dimension for both width and height.
        secondTextView.addImage(
            "[img src=ic_points/]",
            R.drawable.points_icon,
            width = context.resources.getDimensionPixelOffset(R.dimen.icon_id),
            height = context.resources.getDimensionPixelOffset(R.dimen.icon_id)
        )
    }
}

/**
 * Binds either a Challenge2 or a DailyChallenge; any other BaseDomainModel leaves the views
 * untouched. isExpanded is local to this call, so every rebind starts collapsed again, and it is
 * shared by the listener closures created below.
 */
fun <T> GenericItemView<T>.setChallenges(
    data: BaseDomainModel, viewBinding: ItemIndicatorBinding, helper: SharedPreferenceHelper?
) {
    var isExpanded = false
    when (data) {
        is Challenge2 -> {
            // With no helper, the cover option counts as not shown.
            val shouldShowCoverOption = helper?.get("should_show_cover", false) ?: false
            // A null helper gives a null snoozeTime, which the check below also treats as snoozed.
            val snoozeTime = helper?.get("cover_time_snooze", -1L)
            // Anything other than the stored default of -1 counts as snoozed
            val isStillSnoozed = snoozeTime?.let { it == -1L } != true

            viewBinding.run {
                textView.text = data.name
                secondTextView.text = data.description
                thirdTextView.text = NumberFormat.getInstance().format(data.rewardPoints)
                // Cover and daily-challenge types hide the indicator but keep its space
                // (INVISIBLE); other types show the rounded completion, with null as 0.
                when (data.transaction_type) {
                    TransactionType.COVER_TBR, TransactionType.DAILY_CHALLENGE -> {
                        progressIndicator.visibility = View.INVISIBLE
                    }
                    else -> {
                        progressIndicator.visibility = View.VISIBLE
                        progressIndicator.progress = data.percentageComplete?.roundToInt() ?: 0
                    }
                }
                // For the cover type the label is chosen in priority order: shown, then snoozed,
                // then enable. For example, shouldShowCoverOption true wins even while snoozed.
                fourthTextView.text =
                    when (data.transaction_type) {
                        TransactionType.COVER_TBR -> {
                            if (shouldShowCoverOption) {
                                resources.getString(R.string.cover_shown_button)
                            } else if (isStillSnoozed) {
                                resources.getString(R.string.cover_snoozed_button)
                            } else {
                                resources.getString(R.string.cover_enable_button)
                            }
                        }
                        else -> data.button_text
                    }

                layout.setOnClickListener {
                    callOnClick()
                }
                // The first tap on a truncated description grows it to 5 lines over 100 ms and
                // sets the flag. Any later tap, or a tap on text that fits, is forwarded to the
                // row's own click.
                secondTextView.setOnClickListener {
                    if (!isExpanded && secondTextView.isEllipsed()) {
                        val animation = ObjectAnimator.ofInt(secondTextView, "maxLines", 5)
                        animation.duration = 100
                        animation.start()
                        isExpanded = true
                    } else {
                        callOnClick()
                    }
                }

            }
        }
        is DailyChallenge -> {
            viewBinding.run {
                textView.text = data.name
                secondTextView.text = data.description
                thirdTextView.text = NumberFormat.getInstance().format(data.points)
                // percentageComplete is rounded to the nearest integer, so 99.5 becomes 100 and
                // already counts as complete below.
                val percentage = data.percentageComplete.roundToInt()
                progressIndicator.visibility = View.VISIBLE
                progressIndicator.progress = percentage
                // Daily challenge rows do not react to taps on the layout; only the description
                // listener forwards clicks.
                layout.isClickable = false

                if (percentage >= 100) {
                    fourthTextView.text = resources.getString(R.string.challenge_complete_button)
                    progressIndicator.setIndicatorColor(
                        ContextCompat.getColor(progressIndicator.context, R.color.complete_color)
                    )
                } else {
                    fourthTextView.text = resources.getString(
                        R.string.challenge_progress_format,
                        TimeFormatter.formatDuration(data.minsLeft)
                    )
                    progressIndicator.setIndicatorColor(
                        ContextCompat.getColor(progressIndicator.context, R.color.progress_color)
                    )
                }
                secondTextView.setOnClickListener {
                    if (!isExpanded && secondTextView.isEllipsed()) {
                        val animation = ObjectAnimator.ofInt(secondTextView, "maxLines", 5)
                        animation.duration = 100
                        animation.start()
                        isExpanded = true
                    } else {
                        callOnClick()
                    }
                }
            }
        }
    }
}

/**
 * Looks up the history row's views by id and fills them, rather than going through the passed
 * binding's fields.
 */
fun <T> GenericItemView<T>.setHistory(
    data: Transaction2, viewBinding: ScreenDetailBinding, context: Context
) {
    findViewById<AppCompatTextView>(R.id.tv_title_transactions).visibility = View.GONE
    findViewById<AppCompatTextView>(R.id.tv_transaction_type).text =
        viewBinding.getTitle(data, context)
    val format = SimpleDateFormat(
        context.resources.getString(R.string.transaction_date_format),
        Locale.getDefault()
    )
    val receivedDate = format.format(data.receivedDate)
    // Completed transactions show the received date; every other status shows the created date,
    // both in the pattern from transaction_date_format.
    if (data.status == TransactionStatus.COMPLETE) {
        findViewById<AppCompatTextView>(R.id.tv_transaction_date).text =
            receivedDate
    } else {
        findViewById<AppCompatTextView>(R.id.tv_transaction_date).text =
            format.format(data.createdDate)
    }
    findViewById<AppCompatTextView>(R.id.tv_transaction_amount).text = NumberFormat.getInstance().format(data.amount)
    findViewById<AppCompatTextView>(R.id.tv_transaction_amount).setTextColorTransaction(R.color.amount_color)
    // The icon depends on type, amount, settings and the gift flag, with a missing gift flag
    // treated as not a gift.
    findViewById<ImageView>(R.id.iv_transaction_type).setImageResource(
        viewBinding.getImage(
            data.type, data.amount, config, data.extras.isGift ?: false
        )
    )
    // Must run after the title is set above: it re-reads that plain text and parses it as HTML, so
    // any markup in the title renders as styling.
    findViewById<AppCompatTextView>(R.id.tv_transaction_type).text =
        HtmlCompat.fromHtml(
            findViewById<AppCompatTextView>(R.id.tv_transaction_type).text.toString(),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    // Only pending transactions get the colour filter; no other status clears a previously set
    // filter.
    if (data.status == TransactionStatus.PENDING) {
        findViewById<ImageView>(R.id.iv_transaction_type).setColorFilter(
            ContextCompat.getColor(context, R.color.pending_color)
        )
    }
}


fun <T> GenericItemView<T>.setInterest(data: Interest2, viewBinding: ItemBinding) {
    viewBinding.run {
        val image = data.iconUrl
        // Coil loads the icon URL asynchronously, showing the placeholder until it arrives and
        // cropping the result to a circle.
        leftIcon.load(image) {
            placeholder(R.drawable.placeholder)
            transformations(CircleCropTransformation())
        }
        label.text = data.name
        rightIcon.visibility = if (data.selected) View.VISIBLE else View.GONE
    }
}

/**
 * Fills one reward-partner card. The tag, content description and a freshly generated id let the
 * card be found by partner type after binding.
 */
fun <T> GenericItemView<T>.setPartners(
    data: RewardPartners,
    maxVideos: Int,
    totalVideos: Int,
    videoCount: Int,
    boldDelimiter: String,
    viewBinding: CardItemBinding,
    config: AppSettings,
    context: Context
) {
    with(this) {

        tag = data.partnerType

        contentDescription = data.partnerType.toString()

        id = View.generateViewId()

        viewBinding.run {
            imageView.setPartnerImage(data.partnerType)
            // Both optional views start hidden, so each branch below only turns on what it shows.
            secondTextView.visibility = View.INVISIBLE
            progressIndicator.visibility = View.GONE
            if (data.partnerType == PartnerType.VIDEO) {
                // A negative maxVideos leaves the videos-left line hidden. Zero or more shows it
                // with singular or plural words chosen by pluralize on that count.
                if (maxVideos >= 0) {
                    viewBinding.secondTextView.text = context.getString(
                        R.string.partner_videos_left_format,
                        maxVideos.toString(),
                        context.getString(
                            R.string.partner_video_singular
                        ).pluralize(maxVideos, context.getString(R.string.partner_video_plural)),
                        context.getString(R.string.partner_videos_left_singular).pluralize(
                            maxVideos,
                            context.getString(R.string.partner_videos_left_plural)
                        )
                    )
                    secondTextView.visibility = View.VISIBLE
                }
                textView.text = context.getString(R.string.partner_left_format, totalVideos.toString())
                // The bar value is computed by GenericItemView.percent from maxVideos and
                // videoCount.
                progressIndicator.progress = GenericItemView.percent(maxVideos, videoCount)
                progressIndicator.visibility = View.VISIBLE
            } else {
                secondTextView.visibility = View.VISIBLE
                secondTextView.text = data.getString
                // The reward line wraps rewardPoints in the up-to string and bolds the segments
                // marked by boldDelimiter.
                textView.text = formatWithBoldSegments(
                    context.getString(
                        R.string.partner_reward_up_to, data.rewardPoints
                    ), boldDelimiter
                )
            }
            // Runs for both branches, so the points icon token is replaced in whichever title text
            // was set.
            textView.addImage(
                "[img src=ic_points/]", R.drawable.points_icon, width =
                context.resources.getDimensionPixelOffset(R.dimen.icon_id), height =
                context.resources.getDimensionPixelOffset(R.dimen.icon_id)
            )
        }
    }
}
