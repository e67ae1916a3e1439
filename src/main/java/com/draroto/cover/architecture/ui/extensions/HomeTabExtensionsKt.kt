/*
 * Links the home TabLayout to its ViewPager2 and builds each tab's custom view from the HomeTab
 * list. setupWithViewPager2 attaches a TabLayoutMediator, and its callback inflates the tab layout
 * for each position. The callback fills the label through transactionTabLabel and the icon through
 * setTabImageDrawable, using the HomeTab at that position. The listener helpers wrap TabLayout's
 * three-callback interface so that callers only pass the selection action.
 */
package com.draroto.cover.architecture.ui.extensions

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import app.core.DrarotoLogger.debug
import com.draroto.core.data.types.TransactionType
import com.draroto.unefon.R
import com.draroto.cover.architecture.domain.model.HomeTab
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textview.MaterialTextView
import java.util.Locale

/**
 * Returns the listener it registered, so the caller can remove it later. Unselect and reselect
 * events are only logged, and a null action makes selection do nothing.
 */
fun TabLayout.addOnTabSelectedListener(action: ((TabLayout.Tab?) -> Unit)?): TabLayout.OnTabSelectedListener {
    val listener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            action?.invoke(tab)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            debug("Tab ${tab?.position} un-selected")
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
            debug("Tab ${tab?.position} re-selected")
        }
    }
    addOnTabSelectedListener(listener)
    return listener
}

fun TabLayout.doOnTabSelected(action: (tab: TabLayout.Tab?) -> Unit) = addOnTabSelectedListener(action)

// Streak and challenge tabs use their own labels; other types use the capitalized earn-points text
fun transactionTabLabel(context: Context, tabPosition: TransactionType) = when(tabPosition) {
    // The resource text is lowercased in the default locale and then only its first character is
    // titlecased, so "EARN VIDEOS" becomes "Earn videos".
    TransactionType.REWARDED -> context.getString(R.string.earn_points_videos).lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase() }
    TransactionType.OFFER -> context.getString(R.string.earn_points_offer).lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase() }
    TransactionType.STREAK -> context.getString(R.string.streak_tab_label)
    TransactionType.CHALLENGE -> context.getString(R.string.challenges_tab_label)
    TransactionType.SURVEY -> context.getString(R.string.earn_points_survey).lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase() }
    else -> ""
}

/**
 * Does nothing when pager is null. tabList must have an entry for every page position the mediator
 * builds, or tabList[position] throws.
 */
fun TabLayout.setupWithViewPager2(pager: ViewPager2?, context: Context, tabList: List<HomeTab>) {
    pager?.let {
        TabLayoutMediator(this, pager) { pagerTab, position ->
            val tabView = View.inflate(context, R.layout.home_tab_item, null).apply {
                findViewById<MaterialTextView>(R.id.homeTabLabel).text = transactionTabLabel(context, tabList[position].type)
                findViewById<ImageView>(R.id.homeTabIconImage).setTabImageDrawable(tabList[position].type, context)
            }
            pagerTab.customView = tabView
        }.attach()
    }
}
