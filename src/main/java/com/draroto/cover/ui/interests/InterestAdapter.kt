/*
 * Shows interests as round icons with a title and a checkmark, greying out the ones not selected.
 * The list diff matches items by id and redraws them only when the selection flag changes.
 * onCreateViewHolder caches a Context that onBindViewHolder uses for accessibility strings, so a
 * holder must be created before any bind. A tap first reports the holder's interest to the
 * callback. Only when the device is online does the holder then flip that object's flag in place
 * and redraw it, without going through the list diff.
 */
package com.draroto.cover.ui.interests

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.NetworkChecker
import app.resid.DrawableRes
import app.resid.LayoutIds
import app.resid.StringRes
import app.resid.ViewIds
import app.ui.callback.ValueCallback
import com.draroto.core.data.entities.Interest
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * The listener receives the tapped Interest while its isSelected still holds the value from before
 * the tap.
 */
class InterestAdapter(private val listener: ValueCallback<Interest>) :
    ListAdapter<Interest, InterestAdapter.InterestViewHolder>(DIFF_CALLBACK) {

    /**
     * Set on every onCreateViewHolder from the parent's context, and read in onBindViewHolder.
     */
    private lateinit var context: Context

    override fun onBindViewHolder(holder: InterestViewHolder, position: Int) {
        val item = getItem(position)
        // Each interest needs at least one keyword, because the first keyword is the title and
        // indexing an empty list throws.
        holder.titleView.text = item.keywords[0]

        // The circle crop fits the round button, and the default drawable shows while the icon
        // loads.
        Glide.with(holder.itemView)
            .load(item.imgIcon)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(DrawableRes.ic_interest_default)
            .into(holder.interestButton)

        // This runs on every bind so that a recycled holder drops the checkmark and tint of the
        // item it showed before.
        applySelectionState(
            item,
            holder.checkbox,
            holder.interestButton,
            holder.itemLayout,
            context)

        // The click listener reads this field, so it must be assigned before the first tap or the
        // lateinit access throws.
        holder.interest = item
    }

    /**
     * Selected items get a visible checkmark and full colour, and unselected items a hidden
     * checkmark and a grey icon. The content description is the matching formatted string with the
     * first keyword filled in.
     */
    private fun applySelectionState(
        interest: Interest,
        checkBox: ImageView,
        interestButton: ImageButton,
        itemLayout: View,
        context: Context
    ) {
        if (interest.isSelected) {
            checkBox.visibility = View.VISIBLE
            itemLayout.contentDescription = String.format(context.resources.getString(StringRes.interestSelectedAccessibility), interest.keywords[0])
        } else {
            // INVISIBLE rather than GONE keeps the checkmark's space, so the layout doesn't shift
            // when it toggles.
            checkBox.visibility = View.INVISIBLE
            itemLayout.contentDescription = String.format(context.resources.getString(StringRes.interestNotSelectedAccessibility), interest.keywords[0])
        }

        // Saturation 0 turns the icon grey, and saturation 1 leaves its colours unchanged.
        val matrix = ColorMatrix()

        if (!interest.isSelected) {
            matrix.setSaturation(0f)
        } else {
            matrix.setSaturation(1f)
        }

        interestButton.colorFilter = ColorMatrixColorFilter(matrix)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InterestViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(LayoutIds.interest_item, parent, false)
        // Cached so onBindViewHolder can load string resources without a parent at hand.
        context = parent.context

        return InterestViewHolder(v)
    }

    /**
     * This is an inner class so the click handler can reach the adapter's listener and
     * applySelectionState.
     */
    inner class InterestViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val itemLayout: View = itemView.findViewById(ViewIds.interestItemLayout)
        val interestButton: ImageButton
        val titleView: TextView = itemView.findViewById(ViewIds.textViewInterest)
        val checkbox: ImageView = itemView.findViewById(ViewIds.imageViewCheckboxInterest)

        lateinit var interest: Interest

        init {
            interestButton = itemView.findViewById(ViewIds.buttonInterest)

            interestButton.setOnClickListener {
                // The callback runs before the flip, so the view model's toggleInterest sees the
                // old flag and counts from it.
                listener.onValue(interest)

                val networkChecker = NetworkChecker()

                // Offline, the listener only shows a toast, so the selection stays as it was.
                if (networkChecker.isConnected(itemView.context)) {
                    // This changes the same Interest object the adapter and view model hold, so no
                    // new list is submitted and the diff is bypassed.
                    interest.isSelected = !interest.isSelected
                    applySelectionState(interest, checkbox, interestButton, itemLayout, itemView.context)
                }
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<Interest> = object : DiffUtil.ItemCallback<Interest>() {
            override fun areItemsTheSame(oldItem: Interest, newItem: Interest): Boolean {
                // Items are treated as the same row when their ids are equal.
                return oldItem.id == newItem.id
            }

            // Only the selection flag counts as content, so changes to other fields don't trigger
            // a rebind.
            override fun areContentsTheSame(oldItem: Interest, newItem: Interest): Boolean {
                return oldItem.isSelected == newItem.isSelected
            }
        }
    }
}
