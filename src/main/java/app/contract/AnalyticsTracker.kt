/*
 * Declares the analytics contract: SDK setup and session start take the Application, events carry
 * a Bundle of parameters, and user properties accept a null value.
 */
package app.contract

import android.app.Application
import android.os.Bundle

/**
 * Contract for the app's analytics tracker.
 */
interface AnalyticsTracker {

    fun isEnabled(): Boolean

    fun initSdk(ctx: Application)

    fun logEvent(name: String, params: Bundle)

    fun setUserProperty(name: String, value: String?)

    fun startSession(ctx: Application)

    fun endSession()
}
