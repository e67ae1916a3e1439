package app.contract

import android.content.Intent

/**
 * Contract for share intents.
 */
interface ShareHandler {

    fun shareText(subject: String, text: String, chooserTitle: String)

    fun handleIntent(intent: Intent)

    /**
     * May return null; callers must check before starting the intent.
     */
    fun getShareIntent(): Intent?
}
