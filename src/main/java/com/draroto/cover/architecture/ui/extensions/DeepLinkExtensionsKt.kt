/*
 * Scrolls the home pager to the tab whose HomeTab type matches a deep-link partner key, with
 * animation. The survey partners lead to the SURVEY tab, the videos key leads to REWARDED, and the
 * offer-wall partners lead to OFFER.
 */
package com.draroto.cover.architecture.ui.extensions

import androidx.viewpager2.widget.ViewPager2
import com.draroto.core.data.types.DeepLinkType
import com.draroto.core.data.types.TransactionType
import com.draroto.cover.architecture.domain.model.HomeTab

/**
 * openPartner must already be lowercase, because it is matched exactly against the lowercased enum
 * names. An unknown key, or a list without the matching type, leaves the current page unchanged.
 */
fun ViewPager2.deeplinkScrollToPage(
    openPartner: String,
    list: List<HomeTab>
) {
    when {
        DeepLinkType.POLLFISH.toString().lowercase() == openPartner ||
            DeepLinkType.TAP_RESEARCH.toString().lowercase() == openPartner ||
            DeepLinkType.THEOREM_REACH.toString().lowercase() == openPartner -> {
            // indexOfFirst gives -1 when no tab has this type, and takeIf turns that into null so
            // setCurrentItem is skipped. The same pattern is used in each branch.
            list.indexOfFirst { it.type == TransactionType.SURVEY }
                .takeIf { it >= 0 }
                ?.let { setCurrentItem(it, true) }
        }
        DeepLinkType.VIDEOS.toString().lowercase() == openPartner -> {
            list.indexOfFirst { it.type == TransactionType.REWARDED }
                .takeIf { it >= 0 }
                ?.let { setCurrentItem(it, true) }
        }
        DeepLinkType.FYBER.toString().lowercase() == openPartner ||
            DeepLinkType.TAPJOY.toString().lowercase() == openPartner ||
            DeepLinkType.IRONSOURCE.toString().lowercase() == openPartner ||
            DeepLinkType.PLAYTIME.toString().lowercase() == openPartner -> {
            list.indexOfFirst { it.type == TransactionType.OFFER }
                .takeIf { it >= 0 }
                ?.let { setCurrentItem(it, true) }
        }
    }
}
