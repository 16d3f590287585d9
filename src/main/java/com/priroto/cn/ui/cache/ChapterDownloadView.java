package com.priroto.cn.ui.cache;

import com.core.base.ApiMarker;
import com.priroto.cn.bean.CourseInfo;

public interface ChapterDownloadView extends  ApiMarker {
    /**
     * Receives the course details fetched by ChapterDownloadPresenter.getCourseInfo.
     */
    void callbackCourseInfo( CourseInfo info);
}
