/*
 * onCreate binds the views, shows this user's stored searches from DownloadDatabase and asks
 * SearchPresenter for the recent courses. A search can be typed with the keyboard's search action
 * or picked from the history. It saves a new term, redraws the history, hides the history area and
 * passes the key to the presenter. The presenter answers through callbackData with results and
 * callbackRecord with the recent list. Both get an adapter whose course and section clicks open
 * the course info screen.
 */
package com.priroto.cn.ui.search

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import app.core.model.SearchRecord as LocalSearchRecord
import app.db.DownloadDatabase
import com.priroto.cn.R
import com.priroto.cn.base.BaseApplication
import com.priroto.cn.bean.InternalCourse
import com.priroto.cn.bean.Search
import com.priroto.cn.bean.SearchRecord
import com.priroto.cn.ui.course.CourseInfoActivity
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder

/**
 * The search screen: the local search history (the ten most recent, each deletable) and the
 * recently watched courses until a search is made, then the courses and sections found.
 */
class SearchActivity : AppCompatActivity(), SearchView {

    private lateinit var presenter: SearchPresenter
    private lateinit var searchEditText: EditText
    private lateinit var recordListView: ListView
    private lateinit var recentRecyclerView: RecyclerView
    private lateinit var resultRecyclerView: RecyclerView

    /**
     * Looked up again on every access instead of being held.
     */
    private val database: DownloadDatabase
        get() = DownloadDatabase.getInstance(this)

    /**
     * Read from the account on every access, so the records follow whichever user is signed in at
     * that moment.
     */
    private val uid: String
        get() = BaseApplication.getAccount().userId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        searchEditText = findViewById(R.id.searchEditText)
        recordListView = findViewById(R.id.recordListView)
        recentRecyclerView = findViewById(R.id.recentRecyclerView)
        resultRecyclerView = findViewById(R.id.resultRecyclerView)
        recentRecyclerView.layoutManager = LinearLayoutManager(this)
        resultRecyclerView.layoutManager = LinearLayoutManager(this)
        findViewById<View>(R.id.cancelView).setOnClickListener { finish() }
        // Returns true for every editor action, so all of them are consumed, not only search.
        searchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Surrounding spaces are dropped, so " java " is saved and searched as "java"; a
                // blank field stops in search.
                search(searchEditText.text.toString().trim())
            }
            true
        }
        recordListView.setOnItemClickListener { _, _, position, _ ->
            val record = recordListView.adapter.getItem(position) as LocalSearchRecord
            searchEditText.setText(record.content)
            // content!! throws if a stored record has null content.
            search(record.content!!)
        }
        // The presenter is assigned before onCreate returns, which is before any listener can call
        // search and so use it.
        showRecords()
        presenter = SearchPresenter(this)
        presenter.loadRecords()
    }

    private fun showRecords() {
        val adapter = RecordAdapter(database.getRecentSearches(uid))
        // A delete rebuilds the whole adapter from the database instead of removing the row in
        // place.
        adapter.setListener { record ->
            database.deleteSearchRecord(record)
            showRecords()
        }
        recordListView.adapter = adapter
    }

    private fun search(key: String) {
        if (key.isEmpty()) return
        // A term this user already has is not inserted again, and its stored time is not
        // refreshed.
        if (!database.hasSearchRecord(key, uid)) {
            val record = LocalSearchRecord(uid)
            // Seconds since the epoch, narrowed to an Int.
            record.time = (System.currentTimeMillis() / 1000).toInt()
            record.content = key
            database.insertSearchRecord(record)
        }
        // Redrawn so a newly saved term appears at once.
        showRecords()
        // Nothing here shows the history view again, so it stays hidden after the first search.
        findViewById<View>(R.id.historyView).visibility = View.GONE
        resultRecyclerView.visibility = View.VISIBLE
        presenter.search(key)
    }

    override fun callbackData(search: Search) {
        resultRecyclerView.adapter = resultAdapter(search)
    }

    override fun callbackRecord(searchRecord: SearchRecord) {
        // The recent list reuses the result adapter with a Search that has only its courses set.
        val recent = Search()
        recent.courses = searchRecord.courses
        recentRecyclerView.adapter = resultAdapter(recent)
    }

    /**
     * Builds a fresh adapter for each answer. A course opens by its id and a section by its
     * courseId; either !! throws if that id is null.
     */
    private fun resultAdapter(search: Search): SearchResultAdapter {
        val adapter = SearchResultAdapter(search)
        adapter.onItemCourseListener = object : BaseRecyclerViewHolder.OnItemClickListener<InternalCourse> {
            override fun onItemClick(data: InternalCourse) {
                (CourseInfoActivity.Companion).openInfo(this@SearchActivity, data.id!!)
            }
        }
        adapter.onItemSectionListener = object : BaseRecyclerViewHolder.OnItemClickListener<Search.SearchSection> {
            override fun onItemClick(data: Search.SearchSection) {
                (CourseInfoActivity.Companion).openInfo(this@SearchActivity, data.courseId!!)
            }
        }
        return adapter
    }
}
