package app.core.model

/**
 * A downloaded section: one row of DownloadDatabase's sections table. isChecked is set by the
 * downloaded-sections screen.
 */
class CourseSection {
    var id: String? = null
    var parentId: String? = null
    var vid: String? = null
    var name: String? = null
    var avatar: String? = null
    var duration: String? = null
    var fileSize: Long = 0
    var total: Int = 0
    var percent: Int = 0
    var chapterId: String? = null
    var chapterName: String? = null
    var chapterAvatar: String? = null
    var sectionCount: Int = 0
    var courseId: String? = null
    var isChecked: Boolean = false
}
