/*
 * RxJava Action that logs a debug line, passed to doOnComplete after challenges are saved.
 */
package com.draroto.core.data.source.local

import app.core.DrarotoLogger.debug
import io.reactivex.functions.Action

internal object ChallengeSavedLogger : Action {
    override fun run() = debug("Challenges saved on db")
}
