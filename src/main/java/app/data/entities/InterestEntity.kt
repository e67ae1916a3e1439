/*
 * Holds one interest's code, display name, icon URL and selection state.
 */
package app.data.entities

data class InterestEntity(
    val iabCode: String,
    val name: String,
    val iconUrl: String,
    val isSelected: Boolean
)
