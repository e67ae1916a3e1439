// Stand-in for Store 4 (com.dropbox.mobile.store:store4): the served 4.0.2-KT15 calls kotlin.time
// functions that Kotlin 2.x's stdlib (needed by work-rxjava2) no longer has, so it fails at run time.
// Only the members this app calls, on kotlinx.coroutines Flow.
package com.dropbox.android.external.store4

import kotlinx.coroutines.flow.Flow

/** The local store: [reader] streams the value for a key (null when there is none), [writer] saves a
 * fetched value. */
class SourceOfTruth<Key : Any, Input : Any, Output : Any> private constructor(
    internal val reader: (Key) -> Flow<Output?>,
    internal val writer: suspend (Key, Input) -> Unit,
    internal val delete: (suspend (Key) -> Unit)?,
    internal val deleteAll: (suspend () -> Unit)?
) {
    companion object {
        fun <Key : Any, Input : Any, Output : Any> of(
            reader: (Key) -> Flow<Output?>,
            writer: suspend (Key, Input) -> Unit,
            delete: (suspend (Key) -> Unit)? = null,
            deleteAll: (suspend () -> Unit)? = null
        ): SourceOfTruth<Key, Input, Output> = SourceOfTruth(reader, writer, delete, deleteAll)
    }
}
