package com.priroto.cn.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * GET invites: the user's QR code (image URL), nickname and avatar, the poster templates (the
 * given ones, then the user's own custom posters), and the materials and sayings a custom poster
 * is made from.
 */
class Invite {
    var qrcode: String? = null
    var nickname: String? = null
    var avatar: String? = null
    var templates: ArrayList<Template>? = null
    var materials: ArrayList<Material>? = null
    var sayings: ArrayList<Saying>? = null

    /** A poster: a material image under the user's QR code and name, or (isCustom) a finished poster image. */
    class Template() : Parcelable {
        var id: String? = null
        var image: String = ""
        var isCustom: Boolean = false

        constructor(parcel: Parcel) : this() {
            id = parcel.readString()
            image = parcel.readString() ?: ""
            isCustom = parcel.readInt() != 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(image)
            parcel.writeInt(if (isCustom) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Template> {
            override fun createFromParcel(parcel: Parcel): Template = Template(parcel)

            override fun newArray(size: Int): Array<Template?> = arrayOfNulls(size)
        }
    }

    /** A background picture for a custom poster. */
    class Material() : Parcelable {
        var image: String? = null

        constructor(parcel: Parcel) : this() {
            image = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(image)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Material> {
            override fun createFromParcel(parcel: Parcel): Material = Material(parcel)

            override fun newArray(size: Int): Array<Material?> = arrayOfNulls(size)
        }
    }

    /** A saying for a custom poster; isChecked is the app's own selection state. */
    class Saying() : Parcelable {
        var saying: String = ""
        var isChecked: Boolean = false

        constructor(parcel: Parcel) : this() {
            saying = parcel.readString() ?: ""
            isChecked = parcel.readInt() != 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(saying)
            parcel.writeInt(if (isChecked) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Saying> {
            override fun createFromParcel(parcel: Parcel): Saying = Saying(parcel)

            override fun newArray(size: Int): Array<Saying?> = arrayOfNulls(size)
        }
    }
}
