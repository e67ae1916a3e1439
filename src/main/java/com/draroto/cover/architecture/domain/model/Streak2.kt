/*
 * Describes a streak: current level, days in a row, whether today is done, a list of levels and
 * minutes left.
 */
package com.draroto.cover.architecture.domain.model

data class Streak2(
    val currentLevel: Int,
    val daysInARow: Int,
    val doneToday: Boolean,
    val id: Int,
    val levels: List<Int>,
    val transaction_type: String,
    val minsLeft: Int
) : DomainEntity {

    /**
     * Prints the label Streak with snake_case keys such as days_in_a_row.
     */
    override fun toString(): String =
        "Streak(current_level=$currentLevel, days_in_a_row=$daysInARow, done_today=$doneToday, id=$id" +
            ", levels=$levels, transaction_type=$transaction_type, mins_left=$minsLeft)"
}
