/*
 * getCourseList sends the account token to CourseService and passes the catalogue to the view's
 * callbackCourseList. A failure goes to SignOut.error and then to the view's loadFailed. The
 * presenter holds no paging or other state, so each call is an independent request.
 */
package com.priroto.cn.ui.main.presenter;

import com.core.base.RetrofitClient;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.bean.CourseBean;
import com.priroto.cn.module.BaseResponse;
import com.priroto.cn.module.SignOut;
import com.priroto.cn.ui.course.CourseService;

import priroto.com.core.mvp.AbsPresenter;

/** Loads the course catalogue for the main screen. */
public final class CourseListPresenter extends AbsPresenter<ICourseListView> {

    public CourseListPresenter(ICourseListView view) {
        super(view);
    }

    public final void getCourseList() {
        RetrofitClient.Companion.createService(CourseService.class)
                .getCourseList(BaseApplication.Companion.getAccount().getToken())
                .enqueue(new BaseResponse<CourseBean>() {
                    @Override
                    public void responseSuccess(CourseBean data) {
                        view.callbackCourseList(data);
                    }

                    @Override
                    public void responseError(String errorMessage) {
                        // SignOut gets the message before the view hears of the failure.
                        SignOut.INSTANCE.error(errorMessage);
                        view.loadFailed();
                    }
                });
    }
}
