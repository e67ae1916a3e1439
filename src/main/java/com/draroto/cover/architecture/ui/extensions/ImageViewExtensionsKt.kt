/*
 * Sets images on ImageViews for transaction tabs, streaks and partners. Tab images are set
 * straight from drawable resources. Streak and partner images go through Coil's shared image
 * loader with the view as target, so they appear only after the call returns, once loading
 * finishes.
 */
package com.draroto.cover.architecture.ui.extensions

import android.content.Context
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import com.draroto.unefon.R
import app.contract.AppSettings
import coil.Coil
import coil.request.ImageRequest
import com.draroto.core.data.entities.PartnerType
import com.draroto.core.data.types.TransactionType

fun ImageView.setTabImageDrawable(type: TransactionType, context: Context) {
    // Only REWARDED, OFFER and SURVEY have their own shape; every other type shows the eyes shape.
    when (type) {
        TransactionType.REWARDED -> {
            setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.shape_video_image))
        }
        TransactionType.OFFER -> {
            setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.shape_offer_image))
        }
        TransactionType.SURVEY -> {
            setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.shape_survey_image))
        }
        else -> setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.shape_eyes_image))
    }
}

fun ImageView.setStreakIcon(type: String, config: AppSettings) {

    // Uses the same toString() matching as the streak title, so the icon and the title agree for
    // the same streak type. An unmatched value falls back to welcomeIcon.
    val stringID = when {
        type == TransactionType.OFFER.toString() -> config.uploadLimit
        type == TransactionType.REWARDED.toString() -> config.zoneId
        type == TransactionType.SURVEY.toString() -> config.surveyIcon
        else -> config.welcomeIcon
    }
    // The context is the ImageView's own, and the request data is whatever value the chosen config
    // field holds.
    val imageLoader = Coil.imageLoader(context)
    val request = ImageRequest.Builder(context)
        .data(stringID)
        .target(this)
        .build()
    imageLoader.enqueue(request)
}

fun ImageView.setPartnerImage(type: PartnerType) {
    // The when is an expression with no else, so a new PartnerType value will not compile until it
    // is mapped here; NONE reuses the Fyber drawable.
    val imageID = when (type) {
        PartnerType.IRONSOURCE -> R.drawable.ic_partner_ironsource
        PartnerType.FYBER -> R.drawable.ic_partner_fyber
        PartnerType.TAPRESEARCH -> R.drawable.ic_partner_tapresearch
        PartnerType.POLLFISH -> R.drawable.ic_partner_pollfish
        PartnerType.THEOREM_REACH -> R.drawable.ic_partner_theorem_reach
        PartnerType.TAPJOY -> R.drawable.ic_partner_tapjoy
        PartnerType.PLAYTIME -> R.drawable.ic_partner_playtime
        PartnerType.VIDEO -> R.drawable.ic_partner_video
        PartnerType.NONE -> R.drawable.ic_partner_fyber
    }
    // Loading a local resource through Coil, rather than setting it directly, makes this call
    // asynchronous like setStreakIcon.
    val imageLoader = Coil.imageLoader(context)
    val request = ImageRequest.Builder(context)
        .data(imageID)
        .target(this)
        .build()
    imageLoader.enqueue(request)
}
