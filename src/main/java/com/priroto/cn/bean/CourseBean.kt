package com.priroto.cn.bean

import java.io.Serializable

/** The course catalogue, kept in BaseData. */
class CourseBean : Serializable {
    var polyConfig: PolyConfig? = null
}
