// Stand-in for Store 4 (com.dropbox.mobile.store:store4): the served 4.0.2-KT15 calls kotlin.time
// functions that Kotlin 2.x's stdlib (needed by work-rxjava2) no longer has, so it fails at run time.
// Only the members this app calls, on kotlinx.coroutines Flow.
package com.dropbox.android.external.store4

import kotlin.time.Duration

/** Limits of a store's memory cache: at most [maxSize] entries, each kept for [expireAfterWrite]. */
class MemoryPolicy<in Key : Any, in Value : Any> internal constructor(
    val maxSize: Long,
    val expireAfterWrite: Duration
) {
    class MemoryPolicyBuilder<Key : Any, Value : Any> internal constructor() {
        private var maxSize = DEFAULT_SIZE_POLICY
        private var expireAfterWrite = Duration.INFINITE

        fun setMaxSize(maxSize: Long): MemoryPolicyBuilder<Key, Value> = apply { this.maxSize = maxSize }

        fun setExpireAfterWrite(expireAfterWrite: Duration): MemoryPolicyBuilder<Key, Value> =
            apply { this.expireAfterWrite = expireAfterWrite }

        fun build(): MemoryPolicy<Key, Value> = MemoryPolicy(maxSize, expireAfterWrite)
    }

    companion object {
        const val DEFAULT_SIZE_POLICY: Long = -1

        fun <Key : Any, Value : Any> builder(): MemoryPolicyBuilder<Key, Value> = MemoryPolicyBuilder()
    }
}
