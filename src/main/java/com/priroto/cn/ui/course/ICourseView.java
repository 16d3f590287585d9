/*
 * Callbacks CourseInfoActivity implements: loaded course details, a failed request, a favourite
 * added or removed, and a section's video info.
 */
package com.priroto.cn.ui.course;

import com.priroto.cn.bean.CourseInfo;
import com.priroto.cn.bean.VideoInfo;

/** What CoursePresenter reports to the course screen. */
public interface ICourseView {
    void showCourseInfo(CourseInfo info);

    void onRequestFailed();

    void onAddCollectionSuccess();

    void onCancelCollectionSuccess();

    void showVideoInfo(VideoInfo info);
}
