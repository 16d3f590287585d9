package com.priroto.cn.bean

import java.io.Serializable

/** One row of the course's play list: a chapter, or a section with its vid. */
class Program : Serializable {
    var name: String? = null
    var vid: String? = null
    var parentId: String? = null
    var isSelected: Boolean = false
    var isSection: Boolean = false
    var section: Section? = null
    /** The section's stream URLs, one per clarity (fluent, high, super), once loaded. */
    var fls: List<String>? = null
}
