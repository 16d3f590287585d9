package com.priroto.cn.ui.account.record;

import com.core.base.IView;
import com.priroto.cn.bean.Record;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&J\b\u0010\u0006\u001a\u00020\u0003H&\u00a8\u0006\u0007", d2 = {"Lcom/priroto/cn/ui/account/record/IHistoryRecordView;",
        "Lcom/core/base/IView;", "historyRecordList", "", "record", "Lcom/priroto/cn/bean/Record;", "loadMoreFailure",
        "app_release"})
public interface IHistoryRecordView extends IView {
    void historyRecordList(@NotNull Record record);

    void loadMoreFailure();
}
