package com.priroto.cn.bean

/**
 * A course with its chapters and PPTs (GET course/info). isPossess: the user owns the course;
 * a section that is neither free nor possessed is locked. lastVid: the section the user last
 * played ("" when none); isCollected: the user keeps sections of this course.
 */
class CourseInfo {
    var id: String? = null
    var title: String? = null
    var image: String? = null
    var teachers: Array<String> = arrayOf()
    var duration: Long = 0
    var num: Int = 0
    var isPossess: Boolean = false
    var isCollected: Boolean = false
    var lastVid: String = ""
    var chapters: ArrayList<Chapter> = ArrayList()
    var ppts: ArrayList<PPT> = ArrayList()
}
