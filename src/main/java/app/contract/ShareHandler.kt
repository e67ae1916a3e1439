/*
 * Declares sharing text through a chooser, handling an incoming Intent and producing a share
 * Intent.
 */
package app.contract

import android.content.Intent

/**
 * Contract for share intents.
 */
interface ShareHandler {

    fun shareText(subject: String, text: String, chooserTitle: String)

    fun handleIntent(intent: Intent)

    fun getShareIntent(): Intent
}
