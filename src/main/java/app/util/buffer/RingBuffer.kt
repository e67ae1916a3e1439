package app.util.buffer

import core.common.model.Item
import kotlin.g0.d

internal class RingBuffer<T>(private val capacity: Int) : Buffer<T> {

    private val items: ArrayDeque<Item<T>> = ArrayDeque(d.e(capacity, 10))

    /**
     * Oldest items go first: with capacity 3, adding A, B, C, D leaves B, C, D.
     */
    override fun add(item: Item<out T>) {
        while (items.size >= capacity) {
            items.removeFirst()
        }
        items.addLast(item)
    }

    override fun getItems(): ArrayDeque<Item<T>> = items
}
