package com.priroto.cn.ui.cache;

import com.core.base.RetrofitClient;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.bean.CourseInfo;
import com.priroto.cn.module.BaseResponse;
import com.priroto.cn.ui.course.CourseService;

import app.mvp.PresenterWrapper;
import app.shared.core.util.Logger;

public final class ChapterDownloadPresenter extends PresenterWrapper<ChapterDownloadView> {


    public ChapterDownloadPresenter(ChapterDownloadView mView) {
        super(mView);
    }


    /**
     * Requests the course with the current user's token. Success goes to the view's
     * callbackCourseInfo. Errors are only logged and the view is never told.
     */
    public final void getCourseInfo(String courseId) {
        RetrofitClient.Companion.create(CourseService.class).getCourseInfo(BaseApplication.Companion.getInstance().getToken(), courseId).a(
            new BaseResponse<CourseInfo>() {

                @Override
                public void responseSuccess(CourseInfo data) {
                    ChapterDownloadPresenter.this.mView.callbackCourseInfo(data);
                }

                @Override
                public void responseError(String errorMessage) {
                    Logger.error(errorMessage, new Object[0]);
                }
            }
        );


    }


}
