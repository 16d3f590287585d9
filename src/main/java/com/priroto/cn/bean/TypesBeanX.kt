package com.priroto.cn.bean

import com.google.gson.annotations.SerializedName

/** A sub-category of a catalogue category. */
class TypesBeanX {
    var id: String? = null
    var title: String? = null
    var picture: String? = null
    var subtitle2: String? = null
    @SerializedName("newer")
    var isNewer: Boolean = false
}
