/*
 * Shows the kept sections from its arguments in a SingleAdapter, and a tap opens
 * CourseInfoActivity for the section's courseId. The list travels as a Serializable ArrayList put
 * there by newInstance. loadData reads it back with an unchecked cast, so the fragment must be
 * created that way.
 */
package com.priroto.cn.ui.account.keep

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.priroto.cn.R
import com.priroto.cn.base.AbsFragment
import com.priroto.cn.bean.Section
import com.priroto.cn.ui.course.CourseInfoActivity
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder

/** Favourites, page 0: every kept section (SingleAdapter); a section opens its course. */
class SingleFragment : AbsFragment<Any>() {

    override fun getLayoutId(): Int = R.layout.recycler_view

    override fun onCreatePresenter(): Any = Unit

    @Suppress("UNCHECKED_CAST")
    override fun loadData() {
        // The cast only checks for ArrayList; the element type is erased, so a list of another
        // type would fail later, when an element is used as a Section.
        val adapter = SingleAdapter(arguments!!.getSerializable(LIST_KEY) as ArrayList<Section>)
        adapter.onItemClickListener = object : BaseRecyclerViewHolder.OnItemClickListener<Section> {
            // Both !! throw if the fragment is detached from its activity or the section has no
            // courseId.
            override fun onItemClick(data: Section) {
                (CourseInfoActivity.Companion).openInfo(activity!!, data.courseId!!)
            }
        }
        val recyclerView = findViewById(R.id.recyclerView) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
    }

    companion object {
        private const val LIST_KEY = "list"

        fun newInstance(list: ArrayList<Section>): Fragment {
            val fragment = SingleFragment()
            val arguments = Bundle()
            arguments.putSerializable(LIST_KEY, list)
            fragment.arguments = arguments
            return fragment
        }
    }
}
