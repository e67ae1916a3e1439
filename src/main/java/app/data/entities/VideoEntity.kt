/*
 * Wraps a single remaining count as an immutable value.
 */
package app.data.entities

data class VideoEntity(
    val remaining: Int
)
