package app.data.entities

/**
 * Equality compares levels element by element, in order, along with every other field.
 */
data class StreakEntity(
    val current_level: Int,
    val days_in_a_row: Int,
    val done_today: Boolean,
    val id: Int,
    val levels: List<Int>,
    val transaction_type: String,
    val mins_left: Int
)
