/*
 * Error consumer for selection reads; it logs the same fixed prefix and localized message as
 * InterestErrorLogger.
 */
package app.interest.sync

import app.core.DrarotoLogger as AppLogger
import io.reactivex.functions.Consumer

internal object SelectionErrorLogger : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        AppLogger.error("Error on getting data request. " + error.localizedMessage)
    }
}
