/*
 * Streak state with snake_case properties.
 */
package app.data.entities

/**
 * JvmName gives Java callers camelCase getters, while Kotlin code still uses the snake_case names.
 */
data class StreakEntity(
    @get:JvmName("getCurrentLevel") val current_level: Int,
    @get:JvmName("getDaysInARow") val days_in_a_row: Int,
    @get:JvmName("getDoneToday") val done_today: Boolean,
    val id: Int,
    val levels: List<Int>,
    @get:JvmName("getTransactionType") val transaction_type: String,
    @get:JvmName("getMinsLeft") val mins_left: Int
)
