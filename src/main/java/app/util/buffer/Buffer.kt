/*
 * Collection of items, with a default emptiness check built on getItems.
 */
package app.util.buffer

import core.common.model.Item
import kotlin.collections.Collection

internal interface Buffer<T> {

    fun add(item: Item<out T>)

    fun getItems(): Collection<Item<T>>

    fun isEmpty(): Boolean = getItems().isEmpty()
}
