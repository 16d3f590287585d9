/*
 * Lists the chapters that have downloaded sections for the current user. loadData reads every
 * cached section for that user from DownloadDatabase, groups them by chapter id, builds one
 * ChapterCacheBean per group and binds them to a new ChapterCacheAdapter. Tapping a chapter opens
 * SectionCacheActivity with that bean. When that page returns result code chapterRefresh, loadData
 * runs again, so the list is rebuilt from the database.
 */
package com.priroto.cn.ui.cache;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.base.BaseRecyclerViewActivity;
import com.priroto.cn.bean.ChapterCacheBean;
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder;

import app.db.DownloadDatabase;
import app.core.model.CourseSection;
import app.common.CommonUtils;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 已缓存章节列表页
 */

public final class ChapterCacheActivity extends BaseRecyclerViewActivity<Object> {


    private ArrayList<ChapterCacheBean> chapterList = new ArrayList<>();
    /**
     * Extra key under which the tapped chapter's bean is sent to SectionCacheActivity; other
     * classes read it through companion.getBeanKey().
     */
    private static String beanKey = "ChapterCacheBean";
    /**
     * Result code that, when it reaches onActivityResult, makes this page rebuild its list.
     */
    private static int chapterRefresh = 101;

    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final String getBeanKey() {
            return ChapterCacheActivity.beanKey;
        }

        public final int getChapterRefresh() {
            return ChapterCacheActivity.chapterRefresh;
        }

    }

    @Override
    public void loadData() {
        // Cleared first because loadData also runs after a refresh result; without this, the beans
        // would be appended a second time.
        chapterList.clear();
        String userId;
        // When the application instance returns a null or empty user id, the default id from
        // CommonUtils is used instead, so the sections stored under it are still listed.
        if (TextUtils.isEmpty(BaseApplication.Companion.getInstance().getUserId())) {
            userId = CommonUtils.getDefaultUserId(this);
        } else {
            userId = BaseApplication.Companion.getInstance().getUserId();
        }
        ArrayList<CourseSection> courses = DownloadDatabase.getInstance(this).getSectionsByUser(userId);
        if (courses.isEmpty()) {


            // With no cached sections, only the empty view is shown and no adapter is set.
            showEmptyView();
        } else {
            // 按章节分组，保持原有顺序
            LinkedHashMap<String, List<CourseSection>> sectionsByChapter = new LinkedHashMap();
            // Groups keep the order in which their chapter id first appears, e.g. sections from
            // chapters A, B, A give group A with two sections followed by group B with one.
            for (CourseSection course : courses) {
                String key = course.getChapterId();
                Object chapterSections = sectionsByChapter.get(key);

                if (chapterSections == null) {
                    chapterSections = new ArrayList<CourseSection>();
                    sectionsByChapter.put(key, (List<CourseSection>) chapterSections);
                }
                ((List<CourseSection>) chapterSections).add(course);
            }

            Set<Map.Entry<String, List<CourseSection>>> entries = sectionsByChapter.entrySet();
            for (Map.Entry<String, List<CourseSection>> entry : entries) {
                // A group list is created only when a section is added to it, so get(0) always
                // exists. Chapter fields come from that first section's chapter columns, and caches
                // is the number of downloaded sections in the group.
                ChapterCacheBean bean = new ChapterCacheBean();
                bean.setChapterId(entry.getValue().get(0).getChapterId());
                bean.setName(entry.getValue().get(0).getChapterName());
                bean.setSections(entry.getValue().get(0).getSectionCount());
                bean.setCaches(entry.getValue().size());
                bean.setImage(entry.getValue().get(0).getChapterAvatar());
                bean.setCourseId(entry.getValue().get(0).getCourseId());
                chapterList.add(bean);
            }
            // A fresh adapter is set on every load, so a refresh replaces the previous list
            // instead of updating it.
            ChapterCacheAdapter adapter = new ChapterCacheAdapter(chapterList);
            getRecyclerView().setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener<ChapterCacheBean>() {
                @Override
                public void onItemClick(ChapterCacheBean data) {
                    Intent intent = new Intent(ChapterCacheActivity.this, SectionCacheActivity.class);
                    intent.putExtra(companion.getBeanKey(), data);
                    // Request code 0 is never checked; onActivityResult reacts only to the result
                    // code.
                    startActivityForResult(intent, 0);
                }
            });


        }


    }

    @Override
    public View findCachedView(int viewId) {
        // The map is created lazily; each id is looked up with findViewById once and then cached,
        // though a null result counts as a miss and is looked up again.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }


    @Override
    public void onInit() {
        super.onInit();
        setupRecyclerView();
    }


    @Override
    public Object onCreatePresenter() {
        // Runs the empty onPrepare hook and returns Unit.INSTANCE rather than a presenter, so this
        // page reads its data straight from the download database.
        onPrepare();
        return Unit.INSTANCE;
    }

    public void onPrepare() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, including a plain back press, leaves the current list unchanged.
        if (resultCode == companion.getChapterRefresh()) {
            loadData();
        }
    }

    private HashMap viewCache;

    @Override
    public void onDestroyView() {
        // Emptying the cache makes later findCachedView calls query the views again.
        if (viewCache != null)
            viewCache.clear();
    }

}
