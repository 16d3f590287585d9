package com.priroto.cn.bean

/**
 * GET analysis and analysis/type: url is the share link's base (the item id is appended), types
 * the analysis types (one tab each), analysis the page of items asked for.
 */
class AnalysisBean {
    var url: String? = null
    var types: List<Type>? = null
    var analysis: List<Analysis>? = null

    class Type {
        var id: String? = null
        var name: String? = null
    }

    /** targetType "DETAIL" opens the analysis page by id; any other opens url. */
    class Analysis {
        var id: String? = null
        var title: String? = null
        var brief: String? = null
        var image: String? = null
        var targetType: String? = null
        var url: String? = null
    }
}
