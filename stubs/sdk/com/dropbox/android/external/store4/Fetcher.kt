// Stand-in for Store 4 (com.dropbox.mobile.store:store4): the served 4.0.2-KT15 calls kotlin.time
// functions that Kotlin 2.x's stdlib (needed by work-rxjava2) no longer has, so it fails at run time.
// Only the members this app calls, on kotlinx.coroutines Flow.
package com.dropbox.android.external.store4

/** Gets the value for a key from the network (or any other origin). */
class Fetcher<Key : Any, Output : Any> private constructor(internal val fetch: suspend (Key) -> Output) {
    companion object {
        fun <Key : Any, Output : Any> of(fetch: suspend (key: Key) -> Output): Fetcher<Key, Output> = Fetcher(fetch)
    }
}
