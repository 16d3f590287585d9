/*
 * Keeps the last catalogue handed to callbackCourseList and builds the list from it, with a new
 * linear layout manager and a new CourseAdapter each time. loadData draws that catalogue again if
 * one is held. While the tab's activity is created, the host MainActivity shows its search bar and
 * hides its radio group.
 */
package com.priroto.cn.ui.main

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.priroto.cn.R
import com.priroto.cn.base.AbsFragment
import com.priroto.cn.bean.CourseBean
import com.priroto.cn.ui.adapter.CourseAdapter

/** The study tab: the catalogue (ads, then categories with their sub-categories) through CourseAdapter. */
class HomeFragment : AbsFragment<Any>() {
    private var courseBean: CourseBean? = null

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun onCreatePresenter(): Any = Unit

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (mActivity as MainActivity).searchBar!!.visibility = View.VISIBLE
        (mActivity as MainActivity).radioGroup!!.visibility = View.GONE
    }

    /** Shows the catalogue again when the tab comes back. */
    override fun loadData() {
        // Does nothing until callbackCourseList has run once.
        courseBean?.let { callbackCourseList(it) }
    }

    fun callbackCourseList(courseBean: CourseBean) {
        this.courseBean = courseBean
        // rootView must already be inflated; the !! throws if callbackCourseList runs before that.
        val recyclerView = rootView!!.findViewById<RecyclerView>(R.id.homeRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = CourseAdapter(courseBean)
    }

    companion object {
        fun newInstance(): HomeFragment = HomeFragment()
    }
}
