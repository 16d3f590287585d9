package com.priroto.cn.bean

/** The courses the user watched most recently, newest first (GET course/recent_watched). */
class SearchRecord {
    var courses: List<InternalCourse> = ArrayList()
}
