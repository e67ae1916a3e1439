package app.error

/**
 * Throwable carrying an error code and, optionally, the [Throwable] that caused it.
 */

class ErrorWithCode protected constructor() : WrappedThrowable(null) {

    private var error = 0
    private var throwable: Throwable? = null

    override fun getError(): Int {
        return error
    }

    /**
     * Returns this class's own field, not the null passed to the superclass.
     */
    override fun getThrowable(): Throwable? {
        return throwable
    }
}
