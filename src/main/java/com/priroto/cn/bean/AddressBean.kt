/*
 * A Parcelable shipping address made of four nullable strings. The parcel constructor reads id,
 * recipient, tel and address in the order writeToParcel writes them, so reordering only one side
 * would put values into the wrong fields.
 */
package com.priroto.cn.bean

import android.os.Parcel
import android.os.Parcelable

/** The user's shipping address (GET address; also in StoreBean). Fields are null while none is saved. */
class AddressBean() : Parcelable {
    var id: String? = null
    var recipient: String? = null
    var tel: String? = null
    var address: String? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        recipient = parcel.readString()
        tel = parcel.readString()
        address = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(recipient)
        parcel.writeString(tel)
        parcel.writeString(address)
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks up this companion, named CREATOR, to rebuild the object from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<AddressBean> {
        override fun createFromParcel(parcel: Parcel): AddressBean = AddressBean(parcel)

        override fun newArray(size: Int): Array<AddressBean?> = arrayOfNulls(size)
    }
}
