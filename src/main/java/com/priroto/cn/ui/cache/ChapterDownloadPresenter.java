/*
 * Fetches a course's details from CourseService for a given course id, sending the application's
 * current token with the request. The call is queued asynchronously; on success the CourseInfo is
 * handed to the view's callbackCourseInfo. On failure the message is only logged and the view gets
 * no callback.
 */
package com.priroto.cn.ui.cache;

import com.core.base.RetrofitClient;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.bean.CourseInfo;
import com.priroto.cn.module.BaseResponse;
import com.priroto.cn.ui.course.CourseService;

import app.core.common.util.Logger;
import priroto.com.core.mvp.AbsPresenter;

public final class ChapterDownloadPresenter extends AbsPresenter<ChapterDownloadView> {


    public ChapterDownloadPresenter(ChapterDownloadView mView) {
        super(mView);
    }


    public final void getCourseInfo(String courseId) {
        RetrofitClient.Companion.createService(CourseService.class).getCourseInfo(BaseApplication.Companion.getInstance().getToken(), courseId).enqueue(
            new BaseResponse<CourseInfo>() {

                @Override
                public void responseSuccess(CourseInfo data) {
                    ChapterDownloadPresenter.this.view.callbackCourseInfo(data);
                }

                @Override
                public void responseError(String errorMessage) {
                    Logger.error(errorMessage);
                }
            }
        );


    }


}
