/*
 * Pairs a list of interests with the list of user selections.
 */
package com.draroto.core.data.entities

data class InterestWithUserInfo(
    var interestList: List<Interest>,
    var selectionList: List<InterestSelection>
)
