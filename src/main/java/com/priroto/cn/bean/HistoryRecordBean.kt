package com.priroto.cn.bean

/** One played section: position and durationForSecond in seconds; isToday is set by the app. */
class HistoryRecordBean {
    var courseId: String? = null
    var sectionName: String? = null
    var avatar: String? = null
    var position: Int = 0
    var durationForSecond: Int = 0
    var isToday: Boolean = false
}
