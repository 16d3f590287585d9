/*
 * Loads a course by the id in its intent through the presenter, then shows its chapters as
 * expanded groups in an ExpandableListView backed by CourseDirectoryAdapter in edit mode. Taps on
 * sections toggle their selection flag; the select-all and download buttons do nothing until the
 * course has arrived and the adapter exists. Downloading writes a CourseSection row for each
 * chosen section to the download database under the current or default user id, then starts a
 * Polyv downloader whose progress listener gets that section and user.
 */
package com.priroto.cn.ui.cache;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.priroto.cn.R;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.base.MvpActivity;
import com.priroto.cn.bean.Chapter;
import com.priroto.cn.bean.CourseInfo;
import com.priroto.cn.bean.Section;
import com.priroto.cn.ui.course.CourseDirectoryAdapter;
import com.priroto.cn.ui.course.DownloadListener;

import app.common.CommonUtils;
import app.core.model.CourseSection;
import app.db.DownloadDatabase;

import java.util.ArrayList;

/**
 * Choosing what to download from a course: its sections with checkboxes (the ones the user may
 * play), select all, and download, which saves each chosen section's row and starts its download.
 */
public final class ChapterDownloadActivity extends MvpActivity<ChapterDownloadPresenter> implements ChapterDownloadView {

    /**
     * Intent extra holding the course id; CourseInfoActivity fills it when opening this screen.
     */
    public static final String KEY_COURSE_ID = "courseId";

    private CourseInfo courseInfo;
    private CourseDirectoryAdapter adapter;

    @Override
    public ChapterDownloadPresenter onCreatePresenter() {
        return new ChapterDownloadPresenter(this);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_chapter_download);
    }

    @Override
    public void setupListener() {
        findViewById(R.id.selectAllView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.selectAllAvailable();
                }
            }
        });
        findViewById(R.id.downloadView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    download();
                }
            }
        });
    }

    @Override
    public void loadData() {
        getPresenter().getCourseInfo(getIntent().getStringExtra(KEY_COURSE_ID));
    }

    @Override
    public void callbackCourseInfo(CourseInfo info) {
        // Kept for download(), which needs the course id, image and chapters.
        courseInfo = info;
        adapter = new CourseDirectoryAdapter(this, info.getChapters());
        adapter.setPossessed(info.isPossess());
        adapter.setEditMode(true);
        adapter.setOnSectionClickListener(new CourseDirectoryAdapter.OnSectionClickListener() {
            @Override
            public void onSectionClick(Section section) {
                // Selection is stored on the Section itself; redrawing the whole list refreshes
                // its checkbox.
                section.setSelector(!section.isSelector());
                adapter.notifyDataSetChanged();
            }
        });
        ExpandableListView listView = findViewById(R.id.expandListView);
        listView.setAdapter(adapter);
        // Every chapter group is expanded so all sections are visible without tapping a chapter.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    /** Saves a row for each chosen section and starts its download; the rows then show "local". */
    private void download() {
        // With no signed-in user id the rows are stored under a default id, the same fallback
        // SectionCacheActivity uses when reading them.
        String userId = BaseApplication.Companion.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = CommonUtils.getDefaultUserId(this);
        }
        DownloadDatabase database = DownloadDatabase.getInstance(this);
        ArrayList<Section> selected = adapter.getSelectedSections();
        // Walks chapters rather than the selection so each chosen section is saved with its
        // chapter; e.g. picking two of a chapter's five sections writes two rows, each with
        // section count 5.
        for (Chapter chapter : courseInfo.getChapters()) {
            for (Section section : chapter.getSections()) {
                // Membership uses Section equality, so the selected list must hold the same or
                // equal objects.
                if (!selected.contains(section)) {
                    continue;
                }
                CourseSection row = new CourseSection();
                row.setId(section.getId());
                row.setVid(section.getVid());
                row.setName(section.getSectionName());
                row.setAvatar(courseInfo.getImage());
                row.setDuration(String.valueOf(section.getDuration()));
                row.setChapterId(chapter.getId());
                row.setChapterName(chapter.getChapterName());
                row.setChapterAvatar(courseInfo.getImage());
                row.setSectionCount(chapter.getSections().size());
                row.setCourseId(courseInfo.getId());
                // The row is written before its download starts; the listener gets the same
                // section id and user id the row was saved under.
                database.insertSection(row, userId);
                PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(section.getVid(), 3);
                downloader.setPolyvDownloadProressListener(new DownloadListener(section.getId(), userId));
                downloader.start(this);
            }
        }
        // A single redraw after the loop covers every started section.
        adapter.notifyDataSetChanged();
    }
}
