package app.ui.profile

import app.core.DrarotoLogger as AppLogger
import t.b.y.d

/** Logs errors from the user profile stream. */
object ProfileStreamErrorHandler : d<Throwable> {
    /**
     * Logs only localizedMessage, which can be null, and no stack trace is recorded.
     */
    override fun accept(error: Throwable) {
        AppLogger.error("UserProfile stream error: ${error.localizedMessage}")
    }
}
