/*
 * Carries the status and message of a user action, with a flag that reads active until takeStatus
 * is first called. Results are built only through the companion's factories; the failure factories
 * pass an EventTracker, and construction then logs the error at once.
 */
package app.result

import app.analytics.events.EventTracker
import java.util.concurrent.atomic.AtomicBoolean

class ActionResult private constructor(
    private val status: Status,
    private val message: String,
    private val description: String?,
    private val eventUseCase: EventTracker?
) {
    /**
     * isActive reports false after the first takeStatus call; AtomicBoolean keeps that change
     * visible across threads.
     */
    private val active = AtomicBoolean(true)

    init {
        eventUseCase?.run {
            logError(message, description ?: "no localized string")
        }
    }

    fun activeDiagnostic(): String {
        return description ?: "no localized string"
    }

    fun isActive(): Boolean {
        return active.get()
    }

    fun getMessage(): String {
        return message
    }

    // Returns the status and marks this result as consumed.
    fun takeStatus(): ActionResult.Status {
        return status.also {
            active.set(false)
        }
    }

    enum class Status {
        SUCCESS,
        PROGRESS,
        FAILED
    }

    companion object builder {

        fun progress(): ActionResult {
            return ActionResult(Status.PROGRESS, "", "", null)
        }

        fun success(message: String = ""): ActionResult {
            return ActionResult(Status.SUCCESS, message, "", null)
        }

        fun failWithCode(
            message: String,
            code: Int,
            triggerEventUseCase: EventTracker
        ): ActionResult {
            // The code becomes the description, e.g. code 404 yields "404", which the error log
            // records and activeDiagnostic returns.
            return ActionResult(Status.FAILED, message, "$code", triggerEventUseCase)
        }

        fun fail(
            message: String,
            triggerEventUseCase: EventTracker
        ): ActionResult {
            return ActionResult(Status.FAILED, message, null, triggerEventUseCase)
        }
    }
}
