/*
 * Gets the catalogue from CourseListPresenter, or loadFailed after SignOut has handled the error.
 */
package com.priroto.cn.ui.main.presenter;

import com.core.base.IView;
import com.priroto.cn.bean.CourseBean;

public interface ICourseListView extends IView {
    void callbackCourseList(CourseBean courseBean);

    void loadFailed();
}
