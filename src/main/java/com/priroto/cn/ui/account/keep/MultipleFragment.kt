/*
 * Has no presenter (Unit) and builds its list in loadData from a parcelable course list that
 * newInstance put in its arguments, so the fragment must be created through newInstance. An
 * anonymous adapter shows each course's title in an item_text row. A tap starts SectionActivity
 * with the whole course parcelled under SectionActivity's key.
 */
package com.priroto.cn.ui.account.keep

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.priroto.cn.R
import com.priroto.cn.base.AbsFragment
import com.priroto.cn.bean.MultipleCourseBean

/** Favourites, page 1: the courses with kept sections; a course opens SectionActivity. */
class MultipleFragment : AbsFragment<Any>() {

    override fun getLayoutId(): Int = R.layout.recycler_view

    override fun onCreatePresenter(): Any = Unit

    override fun loadData() {
        // Both !! throw if the fragment was built without newInstance or the list is absent.
        val courses = arguments!!.getParcelableArrayList<MultipleCourseBean>(LIST_KEY)!!
        val recyclerView = findViewById(R.id.recyclerView) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter captures courses; item count and every bind read that same list.
        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                    object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_text, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val course = courses[position]
                (holder.itemView as TextView).text = course.title
                // The listener is set on every bind from this position's course, so a recycled row
                // opens the course it now shows.
                holder.itemView.setOnClickListener {
                    val intent = Intent(activity, SectionActivity::class.java)
                    intent.putExtra((SectionActivity.Companion).sectionKey, course)
                    startActivity(intent)
                }
            }

            override fun getItemCount(): Int = courses.size
        }
    }

    companion object {
        /**
         * Written by newInstance and read by loadData under the same key.
         */
        private const val LIST_KEY = "list"

        fun newInstance(list: ArrayList<MultipleCourseBean>): Fragment {
            val fragment = MultipleFragment()
            val arguments = Bundle()
            arguments.putParcelableArrayList(LIST_KEY, list)
            fragment.arguments = arguments
            return fragment
        }
    }
}
