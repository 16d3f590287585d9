package com.priroto.cn.bean

/** A section's video (GET course/video): duration in seconds, url of the stream, fileSize in bytes. */
class VideoInfo {
    var vid: String? = null
    var courseId: String? = null
    var sectionId: String? = null
    var title: String? = null
    var duration: Long = 0
    var url: String? = null
    var fileSize: Long = 0
}
