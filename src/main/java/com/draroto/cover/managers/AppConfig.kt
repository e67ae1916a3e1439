package com.draroto.cover.managers

import android.content.Context
import app.contract.AppSettings
import com.draroto.unefon.R

/**
 * Account screen settings: the bonus-points dialog, the app version sent to support and the
 * drawer's promo card. The promo values are plain string resources.
 */
class AppConfig(private val context: Context, private val settings: AppSettings) {

    fun getBonusPoints(): Int = context.resources.getInteger(R.integer.bonus_points)

    fun getAppVersion(): String = settings.versionName

    /** "true" shows the promo card in the drawer. */
    fun getShowPromoCard(): String = context.getString(R.string.promo_show_card)

    fun getPromoImage(): Int = R.drawable.ic_promo

    fun getPromoTitle(): String = context.getString(R.string.promo_title)

    fun getPromoMessage(): String = context.getString(R.string.promo_message)

    /** The promoted app's package id. */
    fun getPromoCta(): String = context.getString(R.string.promo_package)

    fun getPromoUrl(): String = context.getString(R.string.promo_url)
}
