// Stand-in for Store 4 (com.dropbox.mobile.store:store4): the served 4.0.2-KT15 calls kotlin.time
// functions that Kotlin 2.x's stdlib (needed by work-rxjava2) no longer has, so it fails at run time.
// Only the members this app calls, on kotlinx.coroutines Flow.
package com.dropbox.android.external.store4

import kotlinx.coroutines.flow.Flow

/** Streams responses for a request: see [StoreRequest] for which caches it reads. */
interface Store<Key : Any, Output : Any> {
    fun stream(request: StoreRequest<Key>): Flow<StoreResponse<Output>>
}

class StoreBuilder<Key : Any, Output : Any> private constructor(
    private val build: (MemoryPolicy<Key, Output>?) -> Store<Key, Output>
) {
    private var memoryPolicy: MemoryPolicy<Key, Output>? = null

    fun cachePolicy(memoryPolicy: MemoryPolicy<Key, Output>?): StoreBuilder<Key, Output> =
        apply { this.memoryPolicy = memoryPolicy }

    fun build(): Store<Key, Output> = build(memoryPolicy)

    companion object {
        fun <Key : Any, Input : Any, Output : Any> from(
            fetcher: Fetcher<Key, Input>,
            sourceOfTruth: SourceOfTruth<Key, Input, Output>
        ): StoreBuilder<Key, Output> = StoreBuilder { policy -> RealStore(fetcher, sourceOfTruth, policy) }
    }
}
