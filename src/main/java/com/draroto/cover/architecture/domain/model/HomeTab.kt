/*
 * Describes one home-screen tab, with its name, transaction type and items, as a Parcelable.
 * writeToParcel writes the name, the type and the item array in that order, and the Parcel
 * constructor reads them back in the same order, so the two must change together. Items pass
 * through HomeItem.CREATOR.
 */
package com.draroto.cover.architecture.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.draroto.core.data.types.TransactionType

class HomeTab(
    val tab_name: String,
    val type: TransactionType,
    val items: List<HomeItem>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeTab> {
            override fun createFromParcel(parcel: Parcel): HomeTab {
                return HomeTab(parcel)
            }

            override fun newArray(size: Int): Array<HomeTab?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readSerializable() as TransactionType,
        (parcel.createTypedArray(HomeItem.CREATOR) ?: arrayOf<HomeItem>()).toList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tab_name)
        parcel.writeSerializable(type)
        parcel.writeTypedArray(items.toTypedArray(), 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeTab) return false

        if (tab_name != other.tab_name) return false
        if (type != other.type) return false
        // List equality compares the items in order using HomeItem.equals.
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tab_name.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    override fun toString(): String {
        return "HomeTab(tab_name=$tab_name, type=$type, items=$items)"
    }
}
