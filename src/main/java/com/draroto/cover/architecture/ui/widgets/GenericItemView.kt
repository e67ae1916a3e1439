/*
 * A ConstraintLayout that picks one layout binding for its TransactionType when it is built,
 * inflates that layout and adds it at full width. bindItem then branches on the runtime class of
 * that binding, not on type. It casts the data to the model that layout expects and passes both to
 * a matching set* extension function. Callers must pass data that matches the type given at
 * construction, or the cast throws ClassCastException. The companion object adds a percentage
 * helper.
 */
package com.draroto.cover.architecture.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.contract.AppSettings
import app.ui.binding.CardItemBinding
import app.ui.binding.ItemBinding
import app.ui.binding.ItemIndicatorBinding
import app.ui.binding.ItemProgressBinding
import app.ui.binding.ScreenDetailBinding
import com.draroto.core.data.entities.RewardPartners
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.data.types.TransactionType
import com.draroto.cover.architecture.domain.model.BaseDomainModel
import com.draroto.cover.architecture.domain.model.Interest2
import com.draroto.cover.architecture.domain.model.Streak2
import com.draroto.cover.architecture.domain.model.Transaction2
import com.draroto.cover.architecture.ui.extensions.setChallenges
import com.draroto.cover.architecture.ui.extensions.setHistory
import com.draroto.cover.architecture.ui.extensions.setInterest
import com.draroto.cover.architecture.ui.extensions.setPartners
import com.draroto.cover.architecture.ui.extensions.setStreaks

class GenericItemView<GenericClass>(
    context: Context,
    val type: TransactionType,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    val config: AppSettings
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Stays null when type has no mapped layout, and then bindItem matches no branch and does
     * nothing.
     */
    private var binding: ViewBinding? = null

    init {
        binding = createBinding()
        // Width fills the parent and height wraps the inflated content. The layout is inflated
        // without a parent, so these params are the ones it gets.
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(binding?.root, layoutParams)
    }

    private fun createBinding(): ViewBinding? {
        return when (type) {
            // OFFER, SURVEY and REWARDED all share the card layout, so bindItem treats data for
            // all three as RewardPartners.
            TransactionType.OFFER -> CardItemBinding.inflate(LayoutInflater.from(context))
            TransactionType.SURVEY -> CardItemBinding.inflate(LayoutInflater.from(context))
            TransactionType.REWARDED -> CardItemBinding.inflate(LayoutInflater.from(context))
            TransactionType.OTHER -> ScreenDetailBinding.inflate(LayoutInflater.from(context))
            TransactionType.CHALLENGE -> ItemIndicatorBinding.inflate(LayoutInflater.from(context))
            TransactionType.STREAK -> ItemProgressBinding.inflate(LayoutInflater.from(context))
            TransactionType.INTEREST -> ItemBinding.inflate(LayoutInflater.from(context))
            else -> null
        }
    }

    /**
     * Only the streak branch uses position, and only the challenges branch uses
     * sharedPreferenceHelper. The other branches ignore both.
     */
    fun bindItem(data: GenericClass, position: Int, sharedPreferenceHelper: SharedPreferenceHelper) {
        @Suppress("SpellCheckingInspection")
        when (binding) {
            is CardItemBinding -> partnersBinder(
                binding as CardItemBinding,
                data as RewardPartners
            )
            is ItemIndicatorBinding -> challengesBinder(
                binding as ItemIndicatorBinding,
                data as BaseDomainModel,
                sharedPreferenceHelper
            )
            is ItemProgressBinding -> streakBinder(
                binding as ItemProgressBinding,
                data as Streak2,
                position
            )
            is ItemBinding -> {
                interestBinder(binding as ItemBinding, data as Interest2)
            }
            is ScreenDetailBinding -> {
                historyBinder(data as Transaction2, binding as ScreenDetailBinding )
            }
        }
    }

    private fun streakBinder(binding: ItemProgressBinding, data: Streak2, position: Int) {
        setStreaks(data, binding, context, position, config)
    }

    private fun challengesBinder(binding: ItemIndicatorBinding, data: BaseDomainModel, sharedPreferenceHelper: SharedPreferenceHelper) {
        setChallenges(data, binding, sharedPreferenceHelper)
    }

    private fun interestBinder(binding: ItemBinding, data: Interest2) {
        setInterest(data, binding)
    }

    private fun partnersBinder(binding: CardItemBinding, data: RewardPartners) {
        // Null counts default to -1 for remainingVideos and 0 for videoPoints and videoLimit, so
        // setPartners always receives non-null Ints.
        val daysRemaining = data.remainingVideos ?: -1
        val daysCompleted = data.videoPoints ?: 0
        val daysLimit = data.videoLimit ?: 0
        // A fixed string passed to setPartners as is.
        val displayFont = "/bold"
        setPartners(data, daysRemaining, daysCompleted, daysLimit, displayFont, binding,config,context)
    }

    private fun historyBinder(data: Transaction2, binding: ScreenDetailBinding) {
        setHistory(data,binding,context)
    }

    companion object ProgressHelper {
        /**
         * Percentage of totalValue that remains after currentValue
         * @param currentValue The value already reached
         * @param totalValue The total value
         * @return Integer percentage (0-100), or 0 when totalValue is not positive,
         * currentValue is negative or currentValue is not below totalValue
         */
        fun percent(currentValue: Int, totalValue: Int): Int {
            // Example: percent(30, 120) gives (90 * 100) / 120 = 75. Integer division truncates,
            // so percent(1, 3) gives 66. The product is an Int, so results are only valid while
            // (totalValue - currentValue) * 100 fits in an Int.
            return if (totalValue <= 0 || currentValue < 0 || totalValue <= currentValue) 0
            else ((totalValue - currentValue) * 100) / totalValue
        }
    }
}
