/*
 * Throwable base that exposes its cause; subclasses must supply an integer error code.
 */
package app.error

abstract class WrappedThrowable(private val throwable: Throwable?) :
    Throwable(throwable) {

    open fun getThrowable(): Throwable? {
        return throwable
    }

    abstract fun getError(): Int
}
