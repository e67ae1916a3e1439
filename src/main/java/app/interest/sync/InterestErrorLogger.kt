/*
 * RxJava error consumer that logs a fixed prefix followed by the error's localized message.
 */
package app.interest.sync

import app.core.DrarotoLogger as AppLogger
import io.reactivex.functions.Consumer

internal object InterestErrorLogger : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        AppLogger.error("Error on getting data request. " + error.localizedMessage)
    }
}
