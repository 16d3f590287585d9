/*
 * Takes the chapter bean from its intent, titles the screen with it and adds a footer holding the
 * select-all, delete and download-all buttons. loadData reads the chapter's sections for the
 * current or default user from the download database and builds a new SectionCacheAdapter with
 * checkboxes each time, choosing the empty or content view by its count.
 */
package com.priroto.cn.ui.cache;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.priroto.cn.R;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.base.BaseRecyclerViewActivity;
import com.priroto.cn.bean.ChapterCacheBean;

import app.common.CommonUtils;
import app.db.DownloadDatabase;

import kotlin.Unit;

/**
 * The downloaded sections of one chapter, each with its download state: select all, delete the
 * checked ones, and download all paused ones. After a delete the chapter list is told to reload
 * (result 101).
 */
public final class SectionCacheActivity extends BaseRecyclerViewActivity<Object> {

    private ChapterCacheBean chapter;
    /**
     * Replaced on each loadData; the click handlers read this field when clicked, so they act on
     * the adapter of the latest load.
     */
    private SectionCacheAdapter adapter;

    @Override
    public Object onCreatePresenter() {
        // No presenter is used; Unit.INSTANCE fills the required return value.
        return Unit.INSTANCE;
    }

    @Override
    public void getIntentData(Intent intent) {
        chapter = intent.getParcelableExtra(ChapterCacheActivity.companion.getBeanKey());
    }

    @Override
    public void onInit() {
        super.onInit();
        setTitle(chapter.getName());
        addFootView(LayoutInflater.from(this).inflate(R.layout.layout_section_cache_bottom, getContainerView(), false));
    }

    @Override
    public void setupListener() {
        findViewById(R.id.allSelectView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.allSelect();
            }
        });
        findViewById(R.id.deleteView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when no row is checked, so the result is only set after a real
                // delete.
                if (!adapter.getCheckedItem().isEmpty()) {
                    adapter.delete();
                    setResult(ChapterCacheActivity.companion.getChapterRefresh());
                    // Reloading rebuilds the list from the database, so deleted rows disappear and
                    // an emptied chapter shows the empty view.
                    loadData();
                }
            }
        });
        findViewById(R.id.allDownloadView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.allDownload();
            }
        });
    }

    /** Reads the chapter's rows afresh, so each row shows the progress the database holds. */
    @Override
    public void loadData() {
        String userId = BaseApplication.Companion.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = CommonUtils.getDefaultUserId(this);
        }
        adapter = new SectionCacheAdapter(DownloadDatabase.getInstance(this).getSectionsByChapter(chapter.getChapterId(), userId));
        adapter.showCheckbox(true);
        getRecyclerView().setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            showEmptyView();
        } else {
            showContent();
        }
    }
}
