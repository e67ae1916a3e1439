package com.draroto.cover.managers

import android.content.Context
import app.contract.AppSettings
import com.draroto.unefon.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Account screen settings: the bonus-points dialog, the app version sent to support and the
 * drawer's promo card. The promo values come from remote config (same-named keys), the string
 * resources answering for keys it has no value for.
 */
class AppConfig(private val context: Context, private val settings: AppSettings) {

    fun getBonusPoints(): Int = context.resources.getInteger(R.integer.bonus_points)

    fun getAppVersion(): String = settings.versionName

    /** "true" shows the promo card in the drawer. */
    fun getShowPromoCard(): String = remote("promo_show_card", R.string.promo_show_card)

    fun getPromoImage(): Int = R.drawable.ic_promo

    fun getPromoTitle(): String = remote("promo_title", R.string.promo_title)

    fun getPromoMessage(): String = remote("promo_message", R.string.promo_message)

    /** The promoted app's package id. */
    fun getPromoCta(): String = remote("promo_package", R.string.promo_package)

    fun getPromoUrl(): String = remote("promo_url", R.string.promo_url)

    private fun remote(key: String, default: Int): String =
        FirebaseRemoteConfig.getInstance().getString(key).ifEmpty { context.getString(default) }
}
