package core.common.model

/** An element held by app.util.buffer's buffers. */
interface Item<out T>
