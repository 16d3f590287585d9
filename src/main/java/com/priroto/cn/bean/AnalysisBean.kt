package com.priroto.cn.bean

/** The interflow tab's analyses: the share url, the type tabs, and the entries of a page. */
class AnalysisBean {
    var url: String? = null
    var types: List<Type>? = null

    class Type {
        var id: String? = null
        var name: String? = null
    }

    class Analysis {
        var id: String? = null
        var title: String? = null
        var brief: String? = null
        var url: String? = null
        var targetType: String? = null
    }
}
