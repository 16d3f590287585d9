package com.priroto.cn.bean

/** A help-centre item (GET help). */
class HelpBean {
    var id: String? = null
    var title: String? = null
}
