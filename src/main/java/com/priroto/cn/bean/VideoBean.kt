package com.priroto.cn.bean

/** The video service's answer for one vid (GET course/video/play). */
class VideoBean {
    var data: List<VideoInfo2> = ArrayList()
}
