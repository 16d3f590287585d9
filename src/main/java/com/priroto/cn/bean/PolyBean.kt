package com.priroto.cn.bean

/** The video service account (CourseBean.polyConfig). */
class PolyBean {
    var userId: String? = null
    var secretKey: String? = null
}
