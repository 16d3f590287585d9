/*
 * A Parcelable chapter for the downloads screen: four strings followed by two ints, the section
 * count and the downloaded count. The parcel constructor reads the fields in the order
 * writeToParcel writes them, so a field added on one side must go in at the same place on the
 * other. A chapter built empty has null strings and zero counts.
 */
package com.priroto.cn.bean

import android.os.Parcel
import android.os.Parcelable

/** A chapter on the downloads screen: sections = its section count, caches = those downloaded. */
class ChapterCacheBean() : Parcelable {
    var chapterId: String? = null
    var name: String? = null
    var image: String? = null
    var courseId: String? = null
    var sections: Int = 0
    var caches: Int = 0

    constructor(parcel: Parcel) : this() {
        chapterId = parcel.readString()
        name = parcel.readString()
        image = parcel.readString()
        courseId = parcel.readString()
        sections = parcel.readInt()
        caches = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(chapterId)
        dest.writeString(name)
        dest.writeString(image)
        dest.writeString(courseId)
        dest.writeInt(sections)
        dest.writeInt(caches)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChapterCacheBean> = object : Parcelable.Creator<ChapterCacheBean> {
            override fun createFromParcel(source: Parcel): ChapterCacheBean = ChapterCacheBean(source)
            override fun newArray(size: Int): Array<ChapterCacheBean?> = arrayOfNulls(size)
        }
    }
}
