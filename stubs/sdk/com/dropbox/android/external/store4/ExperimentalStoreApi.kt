// Stand-in for Store 4 (com.dropbox.mobile.store:store4): the served 4.0.2-KT15 calls kotlin.time
// functions that Kotlin 2.x's stdlib (needed by work-rxjava2) no longer has, so it fails at run time.
// Only the members this app calls, on kotlinx.coroutines Flow.
package com.dropbox.android.external.store4

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalStoreApi
