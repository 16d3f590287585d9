package com.priroto.cn.ui.account.integral;

import com.core.base.RetrofitClient;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.bean.Integral;
import com.priroto.cn.module.BaseResponse;
import com.priroto.cn.module.SignOut;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import priroto.com.core.mvp.AbsPresenter;

@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0002\u0010\u0004J\u0006\u0010\u0005\u001a\u00020\u0006\u00a8\u0006\u0007"}, d2 = {"Lcom/priroto/cn/ui/account/integral/IntegralPresenter;", "Lponko/com/core/mvp/AbsPresenter;", "Lcom/priroto/cn/ui/account/integral/IntegralView;", "view", "(Lcom/priroto/cn/ui/account/integral/IntegralView;)V", "getIntegralRanking", "", "app_release"})
public final class IntegralPresenter extends AbsPresenter<IntegralView> {
    public final void getIntegralRanking() {
        IntegralApi apiService = RetrofitClient.Companion.createService(IntegralApi.class);
        BaseApplication instance=BaseApplication.Companion.getInstance();
        if (instance==null){
            Intrinsics.throwNpe();
        }
        apiService.getIntegralRankingData(instance.getToken()).enqueue(new BaseResponse<Integral>() {
            @Override
            public void responseSuccess(@NotNull Integral data) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                IntegralPresenter.this.view.callbackRanking(data);
            }

            @Override
            public void responseError(@NotNull String errorMessage) {
                Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
                SignOut.INSTANCE.error(errorMessage);
            }
        });
    }

    public IntegralPresenter(@NotNull IntegralView view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "view");
    }

}
