/*
 * Carries a course's id, title, picture and kept-section count between screens as a Parcelable.
 * The parcel constructor reads the four fields in the order writeToParcel writes them, so an added
 * field must go into both at the same place.
 */
package com.priroto.cn.bean

import android.os.Parcel
import android.os.Parcelable

/** A course with kept sections: count = how many. */
class MultipleCourseBean() : Parcelable {
    var id: String? = null
    var title: String? = null
    var image: String? = null
    var count: Int = 0

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        title = parcel.readString()
        image = parcel.readString()
        count = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(image)
        dest.writeInt(count)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultipleCourseBean> = object : Parcelable.Creator<MultipleCourseBean> {
            override fun createFromParcel(source: Parcel): MultipleCourseBean = MultipleCourseBean(source)
            override fun newArray(size: Int): Array<MultipleCourseBean?> = arrayOfNulls(size)
        }
    }
}
