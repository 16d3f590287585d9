package com.priroto.cn.ui.course;

import android.text.TextUtils;

import com.core.base.RetrofitClient;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.bean.CourseInfo;
import com.priroto.cn.bean.VideoInfo;
import com.priroto.cn.module.BaseResponse;
import com.priroto.cn.module.SignOut;
import com.priroto.cn.ui.account.keep.KeepService;

import io.reactivex.Scheduler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.core.common.util.Logger;
import priroto.com.core.mvp.AbsPresenter;
import app.network.NetBean;

@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = {"\0L\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\t\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\u0002\b\n\n\u0002\u0010\u000b\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\t\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0002¢\u0006\u0002\u0010\u0004J\u0016\u0010,\u001a\u00020-2\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u001d\u001a\u00020\nJ\u000e\u0010.\u001a\u00020-2\u0006\u0010/\u001a\u00020\nJ\u0006\u00100\u001a\u00020-J\u000e\u00101\u001a\u00020-2\u0006\u00102\u001a\u00020\nJ\u0006\u00103\u001a\u00020-J\u0016\u00104\u001a\u00020-2\u0006\u0010\u001d\u001a\u00020\n2\u0006\u0010\u0014\u001a\u00020\u0015J\b\u00105\u001a\u00020-H\u0002R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082D¢\u0006\u0002\n\u0000R\u000e\u0010\u0007\u001a\u00020\bX\u0082D¢\u0006\u0002\n\u0000R\u001c\u0010\t\u001a\u0004\u0018\u00010\nX\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u001a\u0010\u000f\u001a\u00020\bX\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\u0010\u0010\u0011\"\u0004\b\u0012\u0010\u0013R\u001a\u0010\u0014\u001a\u00020\u0015X\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\u0014\u0010\u0016\"\u0004\b\u0017\u0010\u0018R\u001a\u0010\u0019\u001a\u00020\u0015X\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\u0019\u0010\u0016\"\u0004\b\u001a\u0010\u0018R\u000e\u0010\u001b\u001a\u00020\u001cX\u0082\u000e¢\u0006\u0002\n\u0000R\u001c\u0010\u001d\u001a\u0004\u0018\u00010\nX\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\u001e\u0010\f\"\u0004\b\u001f\u0010\u000eR\u001c\u0010 \u001a\u0004\u0018\u00010!X\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\"\u0010#\"\u0004\b$\u0010%R\u001c\u0010&\u001a\u0004\u0018\u00010'X\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b(\u0010)\"\u0004\b*\u0010+¨\u00066"}, d2 = {"Lcom/priroto/cn/ui/course/CoursePresenter;", "Lponko/com/core/mvp/AbsPresenter;", "Lcom/priroto/cn/ui/course/ICourseView;", "view", "(Lcom/priroto/cn/ui/course/ICourseView;)V", "DELAY", "", "SECOND", "", "courseId", "", "getCourseId", "()Ljava/lang/String;", "setCourseId", "(Ljava/lang/String;)V", "duration", "getDuration", "()I", "setDuration", "(I)V", "isCompletion", "", "()Z", "setCompletion", "(Z)V", "isPlay", "setPlay", "runnable", "Ljava/lang/Runnable;", "sectionId", "getSectionId", "setSectionId", "videoView", "Lcom/easefun/polyvsdk/video/PolyvVideoView;", "getVideoView", "()Lcom/easefun/polyvsdk/video/PolyvVideoView;", "setVideoView", "(Lcom/easefun/polyvsdk/video/PolyvVideoView;)V", "worker", "Lio/reactivex/Scheduler$Worker;", "getWorker", "()Lio/reactivex/Scheduler$Worker;", "setWorker", "(Lio/reactivex/Scheduler$Worker;)V", "addCollection", "", "cancelCollection", "id", "getCourseInfo", "getVideoInfo", "vid", "queue", "resetProgram", "updateVideoInfo", "app_release"})
public final class CoursePresenter extends AbsPresenter<ICourseView> {
   private final long DELAY;
   private final int SECOND;
   @Nullable
   private String courseId;
   private int duration;
   private boolean isCompletion;
   private boolean isPlay;
   @Nullable
   private String sectionId;
   @Nullable
   private PolyvVideoView videoView;
   @Nullable
   private Scheduler.Worker worker;
   private final Runnable runnable;
   private final Map<String, String> params = new HashMap<>();

   @Nullable
   public final String getCourseId() {
      return this.courseId;
   }

   public final void setCourseId(@Nullable String courseId) {
      this.courseId = courseId;
   }

   public final int getDuration() {
      return this.duration;
   }

   public final void setDuration(int duration) {
      this.duration = duration;
   }

   public final boolean isCompletion() {
      return this.isCompletion;
   }

   public final void setCompletion(boolean isCompletion) {
      this.isCompletion = isCompletion;
   }

   public final boolean isPlay() {
      return this.isPlay;
   }

   public final void setPlay(boolean isPlay) {
      this.isPlay = isPlay;
   }

   @Nullable
   public final String getSectionId() {
      return this.sectionId;
   }

   public final void setSectionId(@Nullable String sectionId) {
      this.sectionId = sectionId;
   }

   @Nullable
   public final PolyvVideoView getVideoView() {
      return this.videoView;
   }

   public final void setVideoView(@Nullable PolyvVideoView videoView) {
      this.videoView = videoView;
   }

   @Nullable
   public final Scheduler.Worker getWorker() {
      return this.worker;
   }

   public final void setWorker(@Nullable Scheduler.Worker worker) {
      this.worker = worker;
   }

   public final void getCourseInfo() {
      CourseService service = RetrofitClient.Companion.createService(CourseService.class);
      BaseApplication application = BaseApplication.Companion.getInstance();
      if (application == null) {
         Intrinsics.throwNpe();
      }

      String token = application.getToken();
      String currentCourseId = this.courseId;
      if (currentCourseId == null) {
         Intrinsics.throwNpe();
      }

      service.getCourseInfo(token, currentCourseId).enqueue((new BaseResponse<CourseInfo>() {
         @Override
         public void responseSuccess(@NotNull CourseInfo data) {
            Intrinsics.checkParameterIsNotNull(data, "data");
            CoursePresenter.this.view.showCourseInfo(data);
         }

         @Override
         public void responseError(@NotNull String errorMessage) {
            Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
            Logger.log(errorMessage);
            CoursePresenter.this.view.onRequestFailed();
         }
      }));
   }

   public final void queue() {
      Scheduler.Worker currentWorker = this.worker;
      if (currentWorker == null) {
         Intrinsics.throwNpe();
      }

      currentWorker.schedulePeriodically(this.runnable, 2000L, this.DELAY, TimeUnit.MILLISECONDS);
   }

   public final void addCollection(@NotNull String courseId, @NotNull String sectionId) {
      Intrinsics.checkParameterIsNotNull(courseId, "courseId");
      Intrinsics.checkParameterIsNotNull(sectionId, "sectionId");
      CourseService service = RetrofitClient.Companion.createService(CourseService.class);
      BaseApplication application = BaseApplication.Companion.getInstance();
      if (application == null) {
         Intrinsics.throwNpe();
      }

      service.addCollection(application.getToken(), courseId, sectionId).enqueue((new BaseResponse<NetBean>() {
         @Override
         public void responseSuccess(@NotNull NetBean data) {
            Intrinsics.checkParameterIsNotNull(data, "data");
            CoursePresenter.this.view.onAddCollectionSuccess();
         }

         @Override
         public void responseError(@NotNull String errorMessage) {
            Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
            SignOut.INSTANCE.error(errorMessage);
            CoursePresenter.this.view.onRequestFailed();
         }
      }));
   }

   public final void cancelCollection(@NotNull String id) {
      Intrinsics.checkParameterIsNotNull(id, "id");
      KeepService service = RetrofitClient.Companion.createService(KeepService.class);
      BaseApplication application = BaseApplication.Companion.getInstance();
      if (application == null) {
         Intrinsics.throwNpe();
      }

      service.cancelCollection(application.getToken(), id).enqueue((new BaseResponse<NetBean>() {
         @Override
         public void responseSuccess(@NotNull NetBean data) {
            Intrinsics.checkParameterIsNotNull(data, "data");
            CoursePresenter.this.view.onCancelCollectionSuccess();
         }

         @Override
         public void responseError(@NotNull String errorMessage) {
            Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
            SignOut.INSTANCE.error(errorMessage);
         }
      }));
   }

   public final void getVideoInfo(@NotNull String vid) {
      Intrinsics.checkParameterIsNotNull(vid, "vid");
      RetrofitClient.Companion.createService(CourseService.class).getVideoInfo(vid).enqueue((new BaseResponse<VideoInfo>() {
         @Override
         public void responseSuccess(@NotNull VideoInfo data) {
            Intrinsics.checkParameterIsNotNull(data, "data");
            CoursePresenter.this.view.showVideoInfo(data);
         }

         @Override
         public void responseError(@NotNull String errorMessage) {
            Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
            Logger.error(errorMessage);
         }
      }));
   }

   public final void resetProgram(@NotNull String sectionId, boolean isCompletion) {
      Intrinsics.checkParameterIsNotNull(sectionId, "sectionId");
      this.sectionId = sectionId;
      this.isCompletion = isCompletion;
      this.duration = this.SECOND;
   }

   private final void updateVideoInfo() {
      if (!TextUtils.isEmpty(this.sectionId)) {
         this.params.clear();
         this.params.put("completed", String.valueOf(this.isCompletion));
         this.params.put("duration", String.valueOf(this.duration));
         PolyvVideoView currentVideoView = this.videoView;
         if (currentVideoView == null) {
            Intrinsics.throwNpe();
         }

         this.params.put("position", String.valueOf(currentVideoView.getCurrentPosition() / 1000));
         this.params.put("courseId", this.courseId);
         this.params.put("sectionId", this.sectionId);
         CourseService service = RetrofitClient.Companion.createService(CourseService.class);
         BaseApplication application = BaseApplication.Companion.getInstance();
         if (application == null) {
            Intrinsics.throwNpe();
         }

         String token = application.getToken();
         Map<String, String> progressParams = this.params;
         Intrinsics.checkExpressionValueIsNotNull(progressParams, "params");
         service.saveProgress(token, progressParams).enqueue((new BaseResponse<NetBean>() {
            @Override
            public void responseSuccess(@NotNull NetBean data) {
               Intrinsics.checkParameterIsNotNull(data, "data");
               CoursePresenter.this.setDuration(CoursePresenter.this.SECOND);
            }

            @Override
            public void responseError(@NotNull String errorMessage) {
               Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
               Logger.error("errorMessage == >" + errorMessage);
               CoursePresenter presenter = CoursePresenter.this;
               presenter.setDuration(presenter.getDuration() + CoursePresenter.this.SECOND);
            }
         }));
      }
   }

   public CoursePresenter(@NotNull ICourseView view) {
      super(view);
      Intrinsics.checkParameterIsNotNull(view, "view");
      this.DELAY = 10000L;
      this.SECOND = 10;
      this.duration = this.SECOND;
      // Reports the playback progress on every tick while the video is playing.
      this.runnable = new Runnable() {
         public final void run() {
            if (CoursePresenter.this.isPlay()) {
               CoursePresenter.this.updateVideoInfo();
            }

         }
      };
   }
}
