package com.priroto.cn.bean

/** The user's favourites (GET collection/list): every kept section, and the courses they belong to. */
class Collections {
    var singleBeans: ArrayList<Section> = ArrayList()
    var multipleBeans: ArrayList<MultipleCourseBean> = ArrayList()
}
