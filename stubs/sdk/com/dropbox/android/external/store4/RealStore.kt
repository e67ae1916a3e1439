// Stand-in for Store 4 (com.dropbox.mobile.store:store4): the served 4.0.2-KT15 calls kotlin.time
// functions that Kotlin 2.x's stdlib (needed by work-rxjava2) no longer has, so it fails at run time.
// Only the members this app calls, on kotlinx.coroutines Flow.
// cached: the memory value (origin Cache), then the source of truth's values; the fetcher runs when
// refresh is asked or the source of truth has nothing. fresh: the fetcher first, its value written
// to the source of truth and emitted from there (origin Fetcher). Fetch failures are emitted as
// Error.Exception; a fetch whose write leaves the source of truth empty gives NoNewData.
package com.dropbox.android.external.store4

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

internal class RealStore<Key : Any, Input : Any, Output : Any>(
    private val fetcher: Fetcher<Key, Input>,
    private val sourceOfTruth: SourceOfTruth<Key, Input, Output>,
    private val memoryPolicy: MemoryPolicy<Key, Output>?
) : Store<Key, Output> {
    private class Entry<V>(val value: V, val writtenAt: Long)

    private val memory = LinkedHashMap<Key, Entry<Output>>(16, 0.75f, true)

    override fun stream(request: StoreRequest<Key>): Flow<StoreResponse<Output>> = channelFlow {
        val key = request.key
        if (!request.skipMemory) readMemory(key)?.let { send(StoreResponse.Data(it, ResponseOrigin.Cache)) }

        // Set by a successful write: the next value the source of truth gives comes from the fetcher.
        val fetched = AtomicBoolean(false)
        val fetching = AtomicBoolean(false)
        suspend fun fetch() {
            send(StoreResponse.Loading(ResponseOrigin.Fetcher))
            try {
                val value = fetcher.fetch(key)
                fetched.set(true)
                sourceOfTruth.writer(key, value)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                fetched.set(false)
                send(StoreResponse.Error.Exception(e, ResponseOrigin.Fetcher))
            }
        }

        if (request.skipDisk || request.refresh) fetching.set(true)
        if (request.skipDisk) fetch() else if (request.refresh) launch { fetch() }
        sourceOfTruth.reader(key).collect { value ->
            val fromFetcher = fetched.getAndSet(false)
            when {
                value != null -> {
                    writeMemory(key, value)
                    send(StoreResponse.Data(value, if (fromFetcher) ResponseOrigin.Fetcher else ResponseOrigin.SourceOfTruth))
                }
                fromFetcher -> send(StoreResponse.NoNewData(ResponseOrigin.Fetcher))
                fetching.compareAndSet(false, true) -> launch { fetch() }
            }
        }
    }

    private fun readMemory(key: Key): Output? = synchronized(memory) {
        val entry = memory[key] ?: return null
        val ttl = memoryPolicy?.expireAfterWrite ?: return null
        if (ttl.isFinite() && System.currentTimeMillis() - entry.writtenAt > ttl.inWholeMilliseconds) {
            memory.remove(key)
            null
        } else entry.value
    }

    private fun writeMemory(key: Key, value: Output) {
        val policy = memoryPolicy ?: return
        synchronized(memory) {
            memory[key] = Entry(value, System.currentTimeMillis())
            if (policy.maxSize >= 0) {
                val extra = memory.keys.take((memory.size - policy.maxSize).toInt().coerceAtLeast(0))
                extra.forEach { memory.remove(it) }
            }
        }
    }
}
