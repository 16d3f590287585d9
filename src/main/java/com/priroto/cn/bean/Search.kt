package com.priroto.cn.bean

/** Search results (GET course/search): the courses and the sections whose titles hold the words. */
class Search {
    var courses: List<InternalCourse> = ArrayList()
    var sections: List<SearchSection> = ArrayList()

    class SearchSection {
        var id: String? = null
        var sectionName: String? = null
        var vid: String? = null
        var courseId: String? = null
    }
}
