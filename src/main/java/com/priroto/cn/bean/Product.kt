/*
 * Passes a points-store product between screens as a Parcelable. writeToParcel writes the four
 * strings, then stock and price, and the parcel constructor reads them back in that same order; a
 * field read out of order would take another field's value.
 */
package com.priroto.cn.bean

import android.os.Parcel
import android.os.Parcelable

/** A points-store product. type is "COMMODITY" (shipped, needs an address) or "VIRTUAL"; total is the stock, scores the price in points. */
class Product() : Parcelable {
    var id: String? = null
    var name: String? = null
    var type: String? = null
    var image: String? = null
    var total: Int = 0
    var scores: Int = 0

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        name = parcel.readString()
        type = parcel.readString()
        image = parcel.readString()
        total = parcel.readInt()
        scores = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(image)
        parcel.writeInt(total)
        parcel.writeInt(scores)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field Android needs to
     * rebuild a Product.
     */
    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product = Product(parcel)

        override fun newArray(size: Int): Array<Product?> = arrayOfNulls(size)
    }
}
