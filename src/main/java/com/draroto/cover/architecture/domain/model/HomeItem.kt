/*
 * Wraps a nullable id as a Parcelable so it can travel in bundles and intents. writeToParcel
 * writes only the id, and CREATOR rebuilds an item through the secondary constructor, which reads
 * that single string back. Equality and hash depend on the id alone, and a null id hashes to 0.
 */
package com.draroto.cover.architecture.domain.model

import android.os.Parcel
import android.os.Parcelable

class HomeItem(val id: String?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeItem> {
            override fun createFromParcel(parcel: Parcel): HomeItem {
                return HomeItem(parcel)
            }

            override fun newArray(size: Int): Array<HomeItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(parcel: Parcel) : this(parcel.readString())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeItem) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "HomeItem(id=$id)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }
}
