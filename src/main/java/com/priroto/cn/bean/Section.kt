package com.priroto.cn.bean

import java.io.Serializable

/**
 * A section (one video) of a course; duration in seconds. isChecked, isSelector, isLocal and
 * sectionCount are set by the app.
 */
class Section : Serializable {
    var id: String? = null
    var sectionName: String? = null
    var vid: String? = null
    var duration: Long = 0
    var free: Boolean = false
    var courseId: String? = null
    var chapterId: String? = null
    var isChecked: Boolean = false
    var isSelector: Boolean = false
    var isLocal: Boolean = false
    var sectionCount: Int = 0
}
