package app.store.generic

import t.b.b
import t.b.j

/**
 * A generic store that saves, reads back and clears one T.
 */
interface Store<T> {
    fun save(save: T): b
    fun get(): j<T>
    fun clear(): b
}
