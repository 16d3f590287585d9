package com.priroto.cn.ui.main

import com.priroto.cn.R
import com.priroto.cn.base.AbsFragment
import com.priroto.cn.bean.CourseBean

/** The study tab, in its plainest form; the home catalogue issue (J8) fills it. */
class HomeFragment : AbsFragment<Any>() {

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun onCreatePresenter(): Any = Unit

    fun callbackCourseList(courseBean: CourseBean) {
    }

    companion object {
        fun newInstance(): HomeFragment = HomeFragment()
    }
}
