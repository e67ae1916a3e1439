/*
 * Callback contract for handing a text message to something that shows it.
 */
package com.draroto.cover.ui.account

interface MessageListener {
    fun show(message: String)
}
