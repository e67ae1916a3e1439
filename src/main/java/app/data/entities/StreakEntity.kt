package app.data.entities

/**
 * Equality compares levels element by element, in order, along with every other field.
 */
data class StreakEntity(
    val currentLevel: Int,
    val daysInARow: Int,
    val doneToday: Boolean,
    val id: Int,
    val levels: List<Int>,
    val transactionType: String,
    val minsLeft: Int
)
