package com.priroto.cn.bean

/** A category of the catalogue: is_vip when the user has bought it. */
class ParentTypes {
    var id: String? = null
    var title: String? = null
    var avatar: String? = null
    var url: String? = null
    var is_vip: Boolean = false
    var childrenTypes: List<TypesBeanX>? = null
}
