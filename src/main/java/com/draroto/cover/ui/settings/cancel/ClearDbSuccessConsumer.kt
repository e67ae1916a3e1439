/*
 * Success handler for clearing local data after cancellation; it logs a debug line and ignores the
 * value.
 */
package com.draroto.cover.ui.settings.cancel

import app.core.DrarotoLogger as AppLogger
import io.reactivex.functions.Consumer

object ClearDbSuccessConsumer : Consumer<Boolean> {
    override fun accept(success: Boolean) {
        AppLogger.debug("cleared all room DB data success")
    }
}
