package com.priroto.cn.bean

import java.io.Serializable

/** The Polyv video account that the catalogue answer carries. */
class PolyConfig : Serializable {
    var userId: String? = null
    var secretKey: String? = null
}
