/*
 * Cancels a dialog when its positive (-1) or negative (-2) button is clicked; other buttons leave
 * it open.
 */
package com.draroto.cover.ui.profile

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
  override fun onClick(di: DialogInterface, which: Int) {
    when (which) {
      -1 -> di.cancel()
      -2 -> di.cancel()
    }
  }
}
