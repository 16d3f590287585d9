package com.priroto.cn.bean

/** A parent-child activity of the interflow tab. */
class Party {
    var id: String? = null
    var title: String? = null
    var url: String? = null
}
