/*
 * A navigation request: either follow given NavDirections or go back to a destination id.
 */
package com.draroto.cover.architecture.ui.base

import androidx.navigation.NavDirections

sealed class NavigationAction {
    data class To(val directions: NavDirections) : NavigationAction()
    data class BackTo(val destinationId: Int) : NavigationAction()
}
