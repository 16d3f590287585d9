package com.priroto.cn.bean

/** A video's streams, one per clarity (fluent, high, super); duration in seconds. */
class VideoInfo2 {
    var vid: String? = null
    var title: String? = null
    var duration: Int = 0
    var hls: List<String> = ArrayList()
}
