package com.draroto.cover.architecture.ui.tabs

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.contract.AppSettings
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.data.types.TransactionType
import com.draroto.cover.architecture.domain.model.Interest2
import com.draroto.cover.architecture.ui.widgets.GenericItemView
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

/**
 * The list adapter of every home tab, the history and the interests: each row is a
 * [GenericItemView] of [transactionType], so the items must be of the type that view binds.
 * A tap hands the listener the row's position and item; an interest row flips its selection first.
 * With [shouldUpdateRewards] set, every submitted list rebinds all rows, so changed point values
 * show even when the items compare equal.
 */
class ChallengesAdapter(
    private val transactionType: TransactionType,
    private val preferenceManager: SharedPreferenceHelper? = null,
    private val shouldUpdateRewards: Boolean = true
) : ListAdapter<Any, ChallengesAdapter.ItemHolder>(ItemDiff(shouldUpdateRewards)), KoinComponent {

    private val config: AppSettings by inject()

    private val preferences: SharedPreferenceHelper by lazy { preferenceManager ?: get() }

    private var onItemClick: ((Pair<Int, Any>) -> Unit)? = null

    fun setOnItemClickListener(listener: (Pair<Int, Any>) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(GenericItemView<Any>(parent.context, transactionType, config = config).apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        })

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = getItem(position)
        holder.itemRow.bindItem(item, position, preferences)
        holder.itemRow.setOnClickListener {
            val itemPosition = holder.bindingAdapterPosition
            if (itemPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val clicked = getItem(itemPosition)
            if (clicked is Interest2) clicked.selected = !clicked.selected
            onItemClick?.invoke(Pair(itemPosition, clicked))
        }
    }

    class ItemHolder(val itemRow: GenericItemView<Any>) : RecyclerView.ViewHolder(itemRow)

    private class ItemDiff(private val alwaysRebind: Boolean) : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = !alwaysRebind && oldItem == newItem
    }
}
