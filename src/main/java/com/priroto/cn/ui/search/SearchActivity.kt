package com.priroto.cn.ui.search

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.priroto.cn.R

/** The search screen, in its plainest form; the search issue (J10) finishes it. */
class SearchActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
    }
}
