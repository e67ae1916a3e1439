/*
 * Stateless RxJava error consumer that logs each Throwable's localized message with a
 * profile-request prefix.
 */
package app.ui.profile

import app.core.DrarotoLogger as AppLogger
import io.reactivex.functions.Consumer

object RequestProfileErrorHandler : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        AppLogger.error("Request user profile error: ${error.localizedMessage}")
    }
}
