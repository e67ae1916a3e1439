/*
 * RxJava Action that logs a debug line, passed to doOnComplete after a challenge is updated.
 */
package com.draroto.core.data.source.local

import app.core.DrarotoLogger.debug
import io.reactivex.functions.Action

internal object ChallengeUpdatedLogger : Action {
    override fun run() = debug("Challenge updated on db")
}
