/*
 * Shows pages of Party items in a list with pull-to-refresh and scroll-to-end paging, with
 * PartyPresenter doing the fetching. loadData asks the presenter for pageIndex, and the presenter
 * answers through callback, empty or onLoadError. isLoadMore gates paging: loadData clears it
 * while a request runs, and callback sets it again only when a full page arrived. Page one
 * replaces the list and later pages append to it. The adapter is created on the first result and
 * only notified afterwards.
 */
package com.priroto.cn.ui.main

import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import com.priroto.cn.R
import com.priroto.cn.base.AbsFragment
import com.priroto.cn.bean.Party
import com.priroto.cn.ui.WebViewActivity
import com.priroto.cn.ui.adapter.PartyAdapter
import com.priroto.cn.ui.main.presenter.IPartyView
import com.priroto.cn.ui.main.presenter.PartyPresenter
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder
import kotlinx.android.synthetic.main.base_recyclerview.*
import kotlinx.android.synthetic.main.base_recyclerview.view.*

class PartyFragment : AbsFragment<PartyPresenter>(), IPartyView {

    companion object {
        fun newInstance(): Fragment {
            return PartyFragment()
        }
    }

    override fun onCreatePresenter(): PartyPresenter {
        return PartyPresenter(this)
    }

    // True when a scroll to the end may request the next page; false while a request is pending or
    // after a short page.
    private var isLoadMore = false
    private var adapter: PartyAdapter? = null

    // One-based page number sent to the presenter.
    private var pageIndex: Int = 1

    // The same instance is handed to the adapter and only changed in place afterwards, so the
    // notify calls describe its actual contents.
    private var parties: ArrayList<Party> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.base_recyclerview
    }

    override fun setupListener() {
        // The scroll listener casts the layout manager to LinearLayoutManager, so it must stay a
        // linear one.
        rootView!!.recycler.layoutManager = LinearLayoutManager(mActivity)
        addLoadMore()

        rootView!!.swipeRefresh.setOnRefreshListener {
            onRefresh()
        }
    }

    private fun addLoadMore() {

        isLoadMore = true

        rootView!!.recycler!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager
                val lastVisibleItem = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // Index of the last item, e.g. 20 items give 19, compared with the last visible
                // position.
                val totalItemCount = layoutManager.itemCount - 1

                // Checking only in the idle state triggers at most once per settled scroll rather
                // than on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount && isLoadMore) {
                    onLoadMore()
                }
            }
        })
    }

    private fun onLoadMore() {
        // Incremented before the request; onLoadError decrements it again if the request fails.
        pageIndex++
        loadData()
    }


    private fun onRefresh() {
        pageIndex = 1
        loadData()
    }

    override fun loadData() {
        // Cleared before requesting so further scrolls to the end send no duplicate request until
        // callback or onLoadError reopens paging.
        isLoadMore = false
        presenter!!.getActivities(pageIndex)
    }

    override fun empty() {
        progressBar.visibility = View.GONE
        emptyView.visibility = View.VISIBLE
    }

    override fun callback(list: ArrayList<Party>?) {
        rootView!!.swipeRefresh.isRefreshing = false

        // The presenter must pass a non-null list; null throws here.
        val size = list!!.size

        // A full page implies more may follow: with pageSize 10, 10 items allow paging and 7 stop
        // it.
        isLoadMore = size >= presenter!!.pageSize

        if (pageIndex > 1) {
            val rangeStart = parties.size
            parties.addAll(list)
            // Only the new rows are announced, e.g. 20 existing plus 10 new gives an inserted
            // range starting at 20 with count 10.
            adapter!!.notifyItemRangeInserted(rangeStart, list.size)
        } else {
            // Page one, including a refresh, discards earlier pages.
            parties.clear()
            parties.addAll(list)

            if (adapter == null) {
                setAdapter()
            } else {
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    private fun setAdapter() {

        adapter = PartyAdapter(parties)
        recycler.adapter = adapter

        adapter!!.setOnItemClickListener(object : BaseRecyclerViewHolder.OnItemClickListener<Party> {
            override fun onItemClick(data: Party) {

                // Items without a url get a detail address built from their id, stored on the item
                // for later clicks.
                if (TextUtils.isEmpty(data.url)) {
                    data.url = "https://api.app.example/v3/activities/detail?id=" + data.id
                }

                WebViewActivity.start(mActivity!!, data.url!!)
            }
        })
    }

    override fun onLoadError() {
        // Undoes the increment from onLoadMore so the next scroll to the end requests the same page
        // again. Page one is never lowered.
        if (pageIndex > 1) {
            pageIndex--
            isLoadMore = true
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
