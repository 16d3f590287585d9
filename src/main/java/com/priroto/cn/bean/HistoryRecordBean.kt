package com.priroto.cn.bean

/**
 * A section the user played: position and durationForSecond in seconds, time in ms, avatar = the
 * course's image. isToday is set by the app.
 */
class HistoryRecordBean {
    var courseId: String? = null
    var sectionId: String? = null
    var sectionName: String? = null
    var vid: String? = null
    var avatar: String? = null
    var position: Int = 0
    var durationForSecond: Int = 0
    var time: Long = 0
    var isToday: Boolean = false
}
