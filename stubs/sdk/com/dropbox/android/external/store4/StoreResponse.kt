// Stand-in for Store 4 (com.dropbox.mobile.store:store4): the served 4.0.2-KT15 calls kotlin.time
// functions that Kotlin 2.x's stdlib (needed by work-rxjava2) no longer has, so it fails at run time.
// Only the members this app calls, on kotlinx.coroutines Flow.
package com.dropbox.android.external.store4

enum class ResponseOrigin { Cache, SourceOfTruth, Fetcher }

sealed class StoreResponse<out T> {
    abstract val origin: ResponseOrigin

    data class Loading(override val origin: ResponseOrigin) : StoreResponse<Nothing>()

    data class Data<T>(val value: T, override val origin: ResponseOrigin) : StoreResponse<T>()

    data class NoNewData(override val origin: ResponseOrigin) : StoreResponse<Nothing>()

    sealed class Error : StoreResponse<Nothing>() {
        data class Exception(val error: Throwable, override val origin: ResponseOrigin) : Error()

        data class Message(val message: String, override val origin: ResponseOrigin) : Error()
    }

    fun dataOrNull(): T? = (this as? Data<T>)?.value

    fun requireData(): T = when (this) {
        is Data -> value
        is Error -> {
            throwIfError()
            throw IllegalStateException("unreachable")
        }
        else -> throw NullPointerException("there is no data in $this")
    }

    fun throwIfError() {
        when (this) {
            is Error.Exception -> throw error
            is Error.Message -> throw RuntimeException(message)
            else -> Unit
        }
    }

    fun errorMessageOrNull(): String? = when (this) {
        is Error.Message -> message
        is Error.Exception -> error.message ?: "exception: ${error.javaClass}"
        else -> null
    }
}
