package com.priroto.cn.bean

/** A parent-child activity (GET activities). url may be absent: the list then builds the detail link. */
class Party {
    var id: String? = null
    var title: String? = null
    var image: String? = null
    var url: String? = null
}
