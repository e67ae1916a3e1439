/*
 * Keeps only the most recent capacity items and evicts the oldest first on each add.
 */
package app.util.buffer

import core.common.model.Item

internal class RingBuffer<T>(private val capacity: Int) : Buffer<T> {

    /**
     * Initial storage is at least 10 slots.
     */
    private val items: ArrayDeque<Item<T>> = ArrayDeque(capacity.coerceAtLeast(10))

    override fun add(item: Item<out T>) {
        while (items.size >= capacity) {
            items.removeFirst()
        }
        items.addLast(item)
    }

    override fun getItems(): ArrayDeque<Item<T>> = items
}
