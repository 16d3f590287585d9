package com.priroto.cn.bean

/** One friend the user invited (GET invites/records): createTime in ms, scores the points it earned. */
class InviteRecordBean {
    var avatar: String? = null
    var nickname: String? = null
    var createTime: Long = 0
    var scores: Int = 0
}
