/*
 * Holds one value in memory behind the Store interface, using an AtomicReference so each read sees
 * the latest write from any thread. clear and save act only when their Completable is subscribed,
 * but get reads the reference when it is called, so a Maybe built before a save keeps the older
 * result.
 */
package com.draroto.core.data.source.cache

import app.store.generic.Store
import io.reactivex.Completable
import io.reactivex.Maybe
import java.util.concurrent.atomic.AtomicReference

internal class AtomicCache<T> : Store<T> {

    private val data = AtomicReference<T>()

    override fun clear(): Completable = Completable.fromCallable { data.set(null) }

    override fun get(): Maybe<T> {
        val value = data.get()
        return if (value == null) Maybe.empty() else Maybe.just(value)
    }

    override fun save(data: T): Completable = Completable.fromCallable { this.data.set(data) }

}
