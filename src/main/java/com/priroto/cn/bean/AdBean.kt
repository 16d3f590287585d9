package com.priroto.cn.bean

/** An ad at the top of the catalogue. */
class AdBean {
    var image: String? = null
    var title: String? = null
}
