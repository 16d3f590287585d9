package com.priroto.cn.ui.main

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.priroto.cn.R
import com.priroto.cn.base.AbsFragment
import com.priroto.cn.bean.CourseBean
import com.priroto.cn.ui.adapter.CourseAdapter

/** The study tab: the catalogue (ads, then categories with their sub-categories) through CourseAdapter. */
class HomeFragment : AbsFragment<Any>() {

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun onCreatePresenter(): Any = Unit

    fun callbackCourseList(courseBean: CourseBean) {
        val recyclerView = rootView!!.findViewById<RecyclerView>(R.id.homeRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = CourseAdapter(courseBean)
    }

    companion object {
        fun newInstance(): HomeFragment = HomeFragment()
    }
}
