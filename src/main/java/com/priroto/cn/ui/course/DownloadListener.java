package com.priroto.cn.ui.course;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.priroto.cn.base.BaseApplication;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.db.DownloadDatabase;
import app.core.common.util.Logger;

@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = {"\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\t\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0003¢\u0006\u0002\u0010\u0005J\u0018\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u00072\u0006\u0010\u0006\u001a\u00020\u0007H\u0016J\u0010\u0010\u000b\u001a\u00020\t2\u0006\u0010\f\u001a\u00020\rH\u0016J\b\u0010\u000e\u001a\u00020\tH\u0016R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004¢\u0006\u0002\n\u0000R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082\u000e¢\u0006\u0002\n\u0000R\u000e\u0010\u0004\u001a\u00020\u0003X\u0082\u0004¢\u0006\u0002\n\u0000¨\u0006\u000f"}, d2 = {"Lcom/priroto/cn/ui/course/DownloadListener;", "Lcom/easefun/polyvsdk/download/listener/IPolyvDownloaderProgressListener;", "id", "", "userId", "(Ljava/lang/String;Ljava/lang/String;)V", "total", "", "onDownload", "", "current", "onDownloadFail", "errorReason", "Lcom/easefun/polyvsdk/PolyvDownloaderErrorReason;", "onDownloadSuccess", "app_release"})
public final class DownloadListener implements IPolyvDownloaderProgressListener {
   private long total;
   private final String id;
   private final String userId;

   @Override
   public void onDownload(long current, long total) {
      String message = "current ==> " + current + "\n total ===>" + total;
      Logger.log(message);
      this.total = total;
      DownloadDatabase database = DownloadDatabase.getInstance(BaseApplication.Companion.getInstance());
      // The percent column gets the percentage, not the byte count.
      database.updateSectionProgress(current * 100L / total, total, this.id, this.userId);
   }

   @Override
   public void onDownloadSuccess() {
      DownloadDatabase database = DownloadDatabase.getInstance(BaseApplication.Companion.getInstance());
      database.updateSectionProgress(100L, this.total, this.id, this.userId);
   }

   @Override
   public void onDownloadFail(@NotNull PolyvDownloaderErrorReason errorReason) {
      Intrinsics.checkParameterIsNotNull(errorReason, "errorReason");
      String reason = errorReason.toString();
      Logger.error(reason);
   }

   public DownloadListener(@NotNull String id, @NotNull String userId) {
      Intrinsics.checkParameterIsNotNull(id, "id");
      Intrinsics.checkParameterIsNotNull(userId, "userId");
      this.id = id;
      this.userId = userId;
   }
}
