/*
 * Error handler for clearing local data after cancellation; it only logs the message.
 */
package com.draroto.cover.ui.settings.cancel

import app.core.DrarotoLogger as AppLogger
import io.reactivex.functions.Consumer

object ClearDbErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        AppLogger.error("clearing room db error ${t.message}")
    }
}
