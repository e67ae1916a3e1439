/*
 * Adapts a Kotlin lambda to AppBarConfiguration's navigate-up listener by forwarding each call.
 */
package com.draroto.cover.ui.account

import androidx.navigation.ui.AppBarConfiguration

class BooleanSupplierAdapter(
    private val function: () -> Boolean
) : AppBarConfiguration.OnNavigateUpListener {
    override fun onNavigateUp() = function()
}
