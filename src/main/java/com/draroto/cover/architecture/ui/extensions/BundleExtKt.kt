package com.draroto.cover.architecture.ui.extensions

import android.os.Bundle
import com.draroto.cover.architecture.domain.model.HomeTab

/**
 * Extension function returning the list of [HomeTab]s stored under the "tabs" key
 * of this [Bundle], or an empty list when there is none.
*/
fun Bundle?.getHomeTabs(): ArrayList<HomeTab> {
    // A null bundle, a missing key or a value of another type all yield a new empty list.
    val parcelableTabs = this?.getParcelableArrayList<HomeTab>("tabs")
    return parcelableTabs ?: ArrayList(listOf())
}
