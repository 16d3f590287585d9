package com.priroto.cn.ui.course;

import com.core.base.RetrofitClient;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.bean.OutInternalCourse;
import com.priroto.cn.module.BaseResponse;
import com.priroto.cn.module.SignOut;

import java.util.ArrayList;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.core.common.util.Logger;
import priroto.com.core.mvp.AbsPresenter;

@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0002¢\u0006\u0002\u0010\u0004J\u000e\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b¨\u0006\t"}, d2 = {"Lcom/priroto/cn/ui/course/InternalCoursePresenter;", "Lponko/com/core/mvp/AbsPresenter;", "Lcom/priroto/cn/ui/course/InternalCourseView;", "iView", "(Lcom/priroto/cn/ui/course/InternalCourseView;)V", "getInternalCourse", "", "typeId", "", "app_release"})
public final class InternalCoursePresenter extends AbsPresenter<InternalCourseView> {
   public final void getInternalCourse(@NotNull String typeId) {
      Intrinsics.checkParameterIsNotNull(typeId, "typeId");
      CourseService service = RetrofitClient.Companion.createService(CourseService.class);
      BaseApplication application = BaseApplication.Companion.getInstance();
      if (application == null) {
         Intrinsics.throwNpe();
      }

      service.getInternalCourse(application.getToken(), typeId).enqueue((new BaseResponse<ArrayList<OutInternalCourse>>() {
         @Override
         public void responseSuccess(@NotNull ArrayList<OutInternalCourse> data) {
            Intrinsics.checkParameterIsNotNull(data, "data");
            Logger.log("data===> " + data.size());
            InternalCoursePresenter.this.view.callback(data);
         }

         @Override
         public void responseError(@NotNull String errorMessage) {
            Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
            Logger.error("errorMessage===> " + errorMessage);
            SignOut.INSTANCE.error(errorMessage);
         }
      }));
   }

   public InternalCoursePresenter(@NotNull InternalCourseView iView) {
      super(iView);
      Intrinsics.checkParameterIsNotNull(iView, "iView");
   }
}
