package com.priroto.cn.bean

/** A course row; duration in seconds, num = number of classes. parentTitle, parentId and isFirst are set by the app. */
class InternalCourse {
    var id: String? = null
    var title: String? = null
    var image: String? = null
    var duration: Long = 0
    var num: Int = 0
    var newer: Boolean = false
    var teachers: Array<String> = arrayOf()
    var parentTitle: String? = null
    var parentId: String? = null
    var isFirst: Boolean = false
}
