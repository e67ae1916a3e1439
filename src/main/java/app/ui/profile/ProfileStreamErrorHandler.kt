package app.ui.profile

import app.core.DrarotoLogger as AppLogger
import io.reactivex.functions.Consumer

/** Logs errors from the user profile stream. */
object ProfileStreamErrorHandler : Consumer<Throwable> {
    /**
     * Logs only localizedMessage, which can be null, and no stack trace is recorded.
     */
    override fun accept(error: Throwable) {
        AppLogger.error("UserProfile stream error: ${error.localizedMessage}")
    }
}
