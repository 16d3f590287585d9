package com.priroto.cn.bean

/** A group of courses of a sub-category (GET course/internal). */
class OutInternalCourse {
    var id: String? = null
    var title: String? = null
    var courses: List<InternalCourse>? = null
}
