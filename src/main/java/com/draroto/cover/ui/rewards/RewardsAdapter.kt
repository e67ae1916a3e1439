/*
 * Binds a paged list of RewardProgress items into item_reward rows, each showing either a reward
 * row or an announcement layout. onBindViewHolder picks the layout, fills title, description,
 * value and icons, stores the item in the holder and attaches a click listener that hands the
 * stored item to the ValueCallback. DIFF_CALLBACK decides which rows rebind when a new paged list
 * arrives.
 */
package com.draroto.cover.ui.rewards

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.draroto.unefon.R
import app.ui.callback.ValueCallback
import com.bumptech.glide.Glide
import java.text.NumberFormat
import java.util.Locale

class RewardsAdapter(
        private val listener: ValueCallback<RewardProgress>,
) : PagedListAdapter<RewardProgress, RewardsAdapter.RewardViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Rows match by reward id and count as unchanged when their reward objects are equal, so a
         * change in any other RewardProgress field alone does not rebind the row.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RewardProgress>() {
            override fun areContentsTheSame(
                    oldItem: RewardProgress,
                    newItem: RewardProgress
            ): Boolean {
                return oldItem.reward == newItem.reward
            }

            override fun areItemsTheSame(
                    oldItem: RewardProgress,
                    newItem: RewardProgress,
            ): Boolean {
                return oldItem.reward.id == newItem.reward.id
            }

        }
    }

    /**
     * The lambda reads holder.reward when clicked, not at bind time, so it reports the item most
     * recently assigned to that holder.
     */
    private fun bindRewardClick(holder: RewardViewHolder) = with(holder) {
        itemView.setOnClickListener {
            listener.onValue(reward)
        }
    }

    inner class RewardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Assigned only when the bound item is non-null.
         */
        lateinit var reward: RewardProgress
        val itemLayout: View = view.findViewById<ConstraintLayout>(R.id.cl_reward_item)
        val titleView: TextView = view.findViewById<AppCompatTextView>(R.id.tv_reward_title)
        val descriptionView: TextView = view.findViewById<AppCompatTextView>(R.id.tv_reward_description)
        val iconView: ImageView = view.findViewById<AppCompatImageView>(R.id.iv_reward_icon)
        val pointIcon: ImageView = view.findViewById<AppCompatImageView>(R.id.iv_point_icon)
        val valueView: TextView = view.findViewById<AppCompatTextView>(R.id.tv_reward_value)
        val redeemAnnouncementLayout: View = view.findViewById<ConstraintLayout>(R.id.cl_redeem_announcement)
        val redeemAnnouncementText: TextView = view.findViewById(R.id.tv_redeem_announcement)
        val redeemAnnouncementIcon: ImageView = view.findViewById(R.id.iv_redeem_announcement)
    }

    override fun onBindViewHolder(holder: RewardViewHolder, position: Int) = with(holder) {
        val item = getItem(position)
        // The label lets the nullable item be referred to as this@rewardProgress inside the nested
        // with blocks.
        with(item) rewardProgress@{
            // Missing items and announcements show the announcement layout instead of the reward row
            if (this@rewardProgress == null || this@rewardProgress.isPrimaryPriority) {
                itemLayout.isGone = true
                redeemAnnouncementLayout.isVisible = true
                // The long description wins over the short one; for example, an empty long
                // description with a short description of Soon shows Soon.
                if (!this@rewardProgress?.reward?.longDescription.isNullOrEmpty()) redeemAnnouncementText.text =
                    this@rewardProgress?.reward?.longDescription
                else if (!this@rewardProgress?.reward?.shortDescription.isNullOrEmpty()) redeemAnnouncementText.text =
                    this@rewardProgress?.reward?.shortDescription
            } else {
                // Both layouts are set explicitly on every bind because a recycled holder may
                // still show the other state.
                itemLayout.isGone = false
                redeemAnnouncementLayout.isGone = true
                // Both branches parse the name and short description as HTML in legacy mode; the
                // platform call needs API 24, and HtmlCompat covers older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    titleView.text =
                        Html.fromHtml(
                            this@rewardProgress.reward.name,
                            Html.FROM_HTML_MODE_LEGACY
                        )
                    descriptionView.text =
                        Html.fromHtml(
                            this@rewardProgress.reward.shortDescription,
                            Html.FROM_HTML_MODE_LEGACY
                        )
                } else {
                    titleView.text = HtmlCompat.fromHtml(
                        this@rewardProgress.reward.name,
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                    descriptionView.text = HtmlCompat.fromHtml(
                        this@rewardProgress.reward.shortDescription,
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                }
                // A zero value shows the reward_zero_value text and hides the point icon while
                // keeping its space; a value of 2500 would show as 2,500 under a US locale.
                if (this@rewardProgress.reward.value == 0) {
                    pointIcon.isInvisible = true
                    valueView.text = itemView.context.getString(R.string.reward_zero_value)
                } else {
                    pointIcon.isVisible = true
                    valueView.text = NumberFormat.getInstance().format(this@rewardProgress.reward.value)
                }
                // Opacity is reset to full on every bind of a reward row.
                titleView.alpha = 1f
                descriptionView.alpha = 1f
            }
            // The click listener is attached to announcement and reward rows alike.
            bindRewardClick(holder)
        }
        // The icon and the announcement icon are set only for real items, after the layout branch
        // above.
        if (item != null) {
            reward = item
            Glide.with(itemView).load(item.reward.iconUrl)
                .placeholder(R.drawable.reward_icon_placeholder)
                .error(R.drawable.reward_icon_placeholder).into(iconView)
            // Only the sources notice and warn change the announcement icon, compared
            // case-insensitively; any other source keeps whatever icon the recycled view already
            // had.
            when (reward.reward.source.lowercase(Locale.getDefault())) {
                "notice" -> redeemAnnouncementIcon.setImageResource(R.drawable.ic_notice)
                "warn" -> redeemAnnouncementIcon.setImageResource(R.drawable.ic_warn)
            }
        }
    }

    /**
     * Each holder inflates item_reward without attaching it, because RecyclerView adds the view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardViewHolder {
        return RewardViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_reward, parent, false)
        )
    }
}
