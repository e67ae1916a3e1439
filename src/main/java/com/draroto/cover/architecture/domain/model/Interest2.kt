/*
 * Holds one selectable interest. Because selected is a var inside equals and hashCode, toggling it
 * changes both.
 */
package com.draroto.cover.architecture.domain.model

data class Interest2(
    val iabCode: String,
    val name: String,
    val iconUrl: String,
    var selected: Boolean
) : DomainEntity {

    override fun toString(): String =
        "Interest(iabCode=$iabCode, name=$name, iconUrl=$iconUrl, isSelected=$selected)"
}
