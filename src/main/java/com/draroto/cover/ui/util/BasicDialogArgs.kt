/*
 * Wraps one BasicDialogData and moves it into and out of a Bundle under one key.
 */
package com.draroto.cover.ui.util

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

/**
 * BasicDialog's arguments, read by navArgs(). Every caller puts the dialog's data under
 * "dialogData".
 */
class BasicDialogArgs(val data: BasicDialogData) : NavArgs {

    fun toBundle(): Bundle = bundleOf("dialogData" to data)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BasicDialogArgs {
            // Setting the class loader lets getParcelable rebuild BasicDialogData, which is an app
            // class.
            bundle.classLoader = BasicDialogArgs::class.java.classLoader
            // A bundle without this key fails fast instead of giving a dialog with no data.
            val data = bundle.getParcelable<BasicDialogData>("dialogData")
                ?: throw IllegalArgumentException("Argument \"dialogData\" is missing.")
            return BasicDialogArgs(data)
        }
    }
}
