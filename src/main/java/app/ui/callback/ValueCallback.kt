package app.ui.callback

/** Generic callback interface. */
interface ValueCallback<T> {
    /**
     * T has no bound, so it may be a nullable type and value may be null.
     */
    fun onValue(value: T)
}
