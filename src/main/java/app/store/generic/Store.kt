package app.store.generic

import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * A generic store that saves, reads back and clears one T.
 */
interface Store<T> {
    fun save(save: T): Completable
    fun get(): Maybe<T>
    fun clear(): Completable
}
