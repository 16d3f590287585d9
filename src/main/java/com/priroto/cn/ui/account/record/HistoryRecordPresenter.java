package com.priroto.cn.ui.account.record;

import com.core.base.RetrofitClient;
import com.core.base.storage.KeyValueStore;
import com.priroto.cn.bean.Record;
import com.priroto.cn.module.BaseResponse;
import com.priroto.cn.module.SignOut;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import priroto.com.core.mvp.AbsPresenter;

import retrofit2.Callback;

/**
 * @description 播放历史记录
 */
@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0002\u0010\u0004J\u000e\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b\u00a8\u0006\t", d2 = {"Lcom/priroto/cn/ui/account/record/HistoryRecordPresenter;",
        "Lponko/com/core/mvp/AbsPresenter;", "Lcom/priroto/cn/ui/account/record/IHistoryRecordView;", "view",
        "(Lcom/priroto/cn/ui/account/record/IHistoryRecordView;)V", "getRecordList", "", "pageIndex", "", "app_release"})
public final class HistoryRecordPresenter extends AbsPresenter<IHistoryRecordView> {
    public final void getRecordList(int pageIndex) {
        HistoryRecordApi api = RetrofitClient.Companion.createService(HistoryRecordApi.class);
        String token = KeyValueStore.INSTANCE.getString("token_key");
        if (!Intrinsics.areEqual((Object) token, (Object) "")) {
            api.getRecordList(token, pageIndex).enqueue((Callback) new BaseResponse<Record>() {
                @Override
                public void responseSuccess(@NotNull Record data) {
                    Intrinsics.checkParameterIsNotNull(data, "data");
                    HistoryRecordPresenter.getView(HistoryRecordPresenter.this).historyRecordList(data);
                }

                @Override
                public void responseError(@NotNull String errorMessage) {
                    Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
                    SignOut.INSTANCE.error(errorMessage);
                    HistoryRecordPresenter.getView(HistoryRecordPresenter.this).loadMoreFailure();
                }
            });
        }

    }

    // Accessor used by the anonymous callback.
    public static final IHistoryRecordView getView(HistoryRecordPresenter presenter) {
        return presenter.view;
    }

    public HistoryRecordPresenter(@NotNull IHistoryRecordView view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "view");
    }
}
