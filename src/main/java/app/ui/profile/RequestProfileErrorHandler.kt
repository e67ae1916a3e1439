package app.ui.profile

import app.core.DrarotoLogger as AppLogger
import t.b.y.d

object RequestProfileErrorHandler : d<Throwable> {
    /**
     * The error is logged and not rethrown, so it stops here.
     */
    override fun accept(error: Throwable) {
        AppLogger.error("Request user profile error: ${error.localizedMessage}")
    }
}
