/*
 * RxJava Action that logs a debug line, passed to doOnComplete after challenges are deleted.
 */
package com.draroto.core.data.source.local

import app.core.DrarotoLogger.debug
import io.reactivex.functions.Action

internal object ChallengeDeletedLogger : Action {
    override fun run() = debug("Challenges deleted on db")
}
