// Stand-in for Store 4 (com.dropbox.mobile.store:store4): the served 4.0.2-KT15 calls kotlin.time
// functions that Kotlin 2.x's stdlib (needed by work-rxjava2) no longer has, so it fails at run time.
// Only the members this app calls, on kotlinx.coroutines Flow.
package com.dropbox.android.external.store4

/** What to read for [key]: [skipMemory] skips the memory cache, [skipDisk] the source of truth, and
 * [refresh] asks the fetcher even when a cache has a value. */
class StoreRequest<Key> private constructor(
    val key: Key,
    val skipMemory: Boolean,
    val skipDisk: Boolean,
    val refresh: Boolean
) {
    override fun toString() = "StoreRequest(key=$key, skipMemory=$skipMemory, skipDisk=$skipDisk, refresh=$refresh)"

    companion object {
        /** Fetcher first, skipping both caches; the result is written and then read from the source of truth. */
        fun <Key> fresh(key: Key) = StoreRequest(key, skipMemory = true, skipDisk = true, refresh = true)

        /** Memory, then source of truth; the fetcher runs when [refresh] or when nothing is cached. */
        fun <Key> cached(key: Key, refresh: Boolean) = StoreRequest(key, skipMemory = false, skipDisk = false, refresh = refresh)

        /** Like [cached] without the memory cache. */
        fun <Key> skipMemory(key: Key, refresh: Boolean) = StoreRequest(key, skipMemory = true, skipDisk = false, refresh = refresh)
    }
}
