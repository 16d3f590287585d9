/*
 * A Parcelable course chapter whose sections travel as one Serializable list. writeToParcel and
 * the parcel constructor must keep the same order: id, chapterName, sections.
 */
package com.priroto.cn.bean

import android.os.Parcel
import android.os.Parcelable

/** A chapter of a course with its sections. */
class Chapter() : Parcelable {
    var id: String? = null
    var chapterName: String? = null
    var sections: ArrayList<Section> = ArrayList()

    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        chapterName = parcel.readString()
        // The list comes back through Java serialization, so each Section must be Serializable.
        // The unchecked cast assumes the stored object is an ArrayList of Section.
        sections = parcel.readSerializable() as ArrayList<Section>
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(chapterName)
        dest.writeSerializable(sections)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Chapter> = object : Parcelable.Creator<Chapter> {
            override fun createFromParcel(source: Parcel): Chapter = Chapter(source)
            override fun newArray(size: Int): Array<Chapter?> = arrayOfNulls(size)
        }
    }
}
