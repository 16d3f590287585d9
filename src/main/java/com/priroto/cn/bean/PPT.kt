package com.priroto.cn.bean

import java.io.Serializable

/** A PPT page of a course: its picture. */
class PPT : Serializable {
    var image: String? = null
}
