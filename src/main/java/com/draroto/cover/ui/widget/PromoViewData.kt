/*
 * Holds what PromoView shows, and which app it opens, for one promotion.
 */
package com.draroto.cover.ui.widget

data class PromoViewData(
    val icon: Int, val title: String, val publisher: String, val packageId: String,
    val trackingLink: String
)
