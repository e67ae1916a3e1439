/*
 * Holds the settings of a basic dialog (texts, button labels, icon, colour, flags and transaction
 * details) and lets it travel as a Parcelable. writeToParcel and ParcelCreator.createFromParcel
 * must handle the fields in exactly the same order. Each nullable Int or Boolean is written as a
 * presence flag (1 or 0), followed by its value only when present. Strings go through writeString,
 * which carries null by itself.
 */
package com.draroto.cover.ui.util

import android.os.Parcel
import android.os.Parcelable

data class BasicDialogData(
    val title: Int? = null,
    val buttonLabel: Int = android.R.string.ok,
    var points: Int? = null,
    val timeLeft: Int? = null,
    var message: String? = null,
    val subMessage: String? = null,
    var isUndismissableDialog: Boolean? = false,
    val isFromCoverActivity: Boolean? = false,
    val isSecondaryButtonClickable: Boolean = false,
    val buttonSecondaryLabel: String? = null,
    val disableButtonAction: Boolean = false,
    val icon: Int? = null,
    val buttonColor: Int = com.draroto.unefon.R.color.colorSecondary,
    val transactionType: String? = null,
    val transactionSource: String? = null,
    val challengeName: String? = null
) : Parcelable {

    class ParcelCreator : Parcelable.Creator<BasicDialogData> {
        /**
         * Constructor arguments are evaluated left to right, so the reads run in parameter order,
         * which must match writeToParcel. Adding or moving a field on only one side shifts every
         * later read.
         */
        override fun createFromParcel(parcelIn: Parcel): BasicDialogData =
            BasicDialogData(
                if (parcelIn.readInt() != 0) parcelIn.readInt() else null,
                parcelIn.readInt(),
                if (parcelIn.readInt() != 0) parcelIn.readInt() else null,
                if (parcelIn.readInt() != 0) parcelIn.readInt() else null,
                parcelIn.readString(),
                parcelIn.readString(),
                if (parcelIn.readInt() != 0) parcelIn.readInt() != 0 else null,
                if (parcelIn.readInt() != 0) parcelIn.readInt() != 0 else null,
                parcelIn.readInt() != 0,
                parcelIn.readString(),
                parcelIn.readInt() != 0,
                if (parcelIn.readInt() != 0) parcelIn.readInt() else null,
                parcelIn.readInt(),
                parcelIn.readString(),
                parcelIn.readString(),
                parcelIn.readString(),
            )

        override fun newArray(size: Int): Array<BasicDialogData?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // writeInt returns Unit, never null, so the elvis branch writes 0 only when the field
            // itself is null.
            title?.let {
                writeInt(1)
                writeInt(title)
            } ?: writeInt(0)
            writeInt(buttonLabel)
            points?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            timeLeft?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeString(message)
            writeString(subMessage)
            isUndismissableDialog?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            isFromCoverActivity?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            writeInt(if (isSecondaryButtonClickable) 1 else 0)
            writeString(buttonSecondaryLabel)
            writeInt(if (disableButtonAction) 1 else 0)
            icon?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeInt(buttonColor)
            writeString(transactionType)
            writeString(transactionSource)
            writeString(challengeName)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasicDialogData> = ParcelCreator()
    }
}
