/*
 * Receives the course details that ChapterDownloadPresenter fetches.
 */
package com.priroto.cn.ui.cache;

import com.core.base.IView;
import com.priroto.cn.bean.CourseInfo;

public interface ChapterDownloadView extends  IView {
    void callbackCourseInfo( CourseInfo info);
}
