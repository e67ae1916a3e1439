/*
 * Describes a flag: its lookup key, display title and description, and its fallback value.
 */
package app.flags.feature

interface Feature {
    val key: String
    val title: String
    val description: String
    val defaultValue: Boolean
}
