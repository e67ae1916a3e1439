/*
 * Shows a card that promotes another app and wires its button either to open that app or to send
 * the user to the store. bindData fills in the icon, title and publisher, then checks whether the
 * package is installed and picks the button label and click action from that check. Each click
 * logs an analytics option before it acts. The layout is inflated in init, which the view lookups
 * in bindData rely on.
 */
package com.draroto.cover.ui.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import app.analytics.events.EventTracker
import com.draroto.unefon.R

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.mopub.common.util.Intents

class PromoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_promo, this)
    }

    /**
     * Scans the package name of every installed application, so an id that matches none simply
     * yields false.
     */
    private fun isPackageInstalled(packageId: String): Boolean {
        return context.packageManager
            .getInstalledApplications(0)
            .any { it.packageName == packageId }
    }

    private fun openStore(packageId: String, trackingLink: String?) {
        val playIntent = Intent(Intent.ACTION_VIEW).also {
            // A null or empty tracking link falls back to the store details URL for the package,
            // and either branch pins the intent to the store app.
            if (trackingLink.isNullOrEmpty()) {
                it.data = Uri.parse("https://play.google.com/store/apps/details?id=$packageId")
                it.setPackage("com.android.vending")
            } else {
                it.data = Uri.parse(trackingLink)
                it.setPackage("com.android.vending")
            }
        }

        // If nothing handles the intent while the store package is set, clearing it lets any app
        // that can view the URL take it instead.
        if (playIntent.resolveActivity(context.packageManager) == null) {
            playIntent.setPackage(null)
        }

        Intents.startActivity(context, playIntent)
    }

    private fun launchApp(packageId: String) {
        val appIntent = context.packageManager.getLaunchIntentForPackage(packageId)
        // The launch intent is null when the package has no launcher entry; that case is only
        // logged.
        if (appIntent != null) {
            appIntent.action = Intent.ACTION_MAIN
            appIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            // The view's context need not be an activity, so the launch goes into a new task.
            appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            Intents.startActivity(context, appIntent)
        } else {
            Log.w(TAG, "Unable to find launch Intent for the installed package: %s".format(packageId))
        }
    }

    private fun sendPromoEvent(triggerEventUseCase: EventTracker, isAppInstalled: Boolean) {
        triggerEventUseCase.trackOption(
            "opt_promo",
            mapOf("description" to if (isAppInstalled) "open" else "install")
        )
    }

    fun bindData(data: PromoViewData, triggerEventUseCase: EventTracker) {
        val imageRes = findViewById<ImageView>(R.id.promoIconImage)
        imageRes.setImageResource(data.icon)

        val titleRes = findViewById<MaterialTextView>(R.id.promoTitleLabel)
        titleRes.text = data.title

        val publisherRes = findViewById<MaterialTextView>(R.id.promoPublisherLabel)
        publisherRes.text = data.publisher

        // calls function that looks for if the app is installed or not and sets the button accordingly
        val openTitle = if (isPackageInstalled(data.packageId)) {
            findViewById<MaterialButton>(R.id.promoButton).setOnClickListener {
                // The label and action are fixed at bind time, but the event description reflects
                // installation at the moment of the click.
                sendPromoEvent(triggerEventUseCase, isPackageInstalled(data.packageId))
                launchApp(data.packageId)
            }
            R.string.promo_open
            } else {
                findViewById<MaterialButton>(R.id.promoButton).setOnClickListener {
                    sendPromoEvent(triggerEventUseCase, isPackageInstalled(data.packageId))
                    openStore(data.packageId, data.trackingLink)
                }
                R.string.promo_install
            }
        // openTitle is the string resource chosen above: promo_open when installed, promo_install
        // otherwise.
        findViewById<MaterialButton>(R.id.promoButton).text = resources.getString(openTitle)
    }


    private companion object {
        const val TAG = "PromoView"
    }
}
