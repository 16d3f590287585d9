package com.priroto.cn.ui.account.store;

import com.core.base.RetrofitClient;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.bean.GeneralBean;
import com.priroto.cn.module.BaseResponse;
import com.priroto.cn.module.SignOut;
import com.priroto.cn.module.Toaster;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.jetbrains.annotations.NotNull;
import priroto.com.core.mvp.AbsPresenter;

@Metadata(mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0002\u0010\u0004J\u000e\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b\u00a8\u0006\t"}, d2 = {"Lcom/priroto/cn/ui/account/store/ExchangePresenter;", "Lponko/com/core/mvp/AbsPresenter;", "Lcom/priroto/cn/ui/account/store/IExchangedView;", "view", "(Lcom/priroto/cn/ui/account/store/IExchangedView;)V", "exchangeProduct", "", "id", "", "app_release"})
public final class ExchangePresenter extends AbsPresenter<IExchangedView> {
   public final void exchangeProduct(@NotNull String id) {
      Intrinsics.checkParameterIsNotNull(id, "id");
      StoreApi storeApi = RetrofitClient.Companion.createService(StoreApi.class);
      BaseApplication application = BaseApplication.Companion.getInstance();
      if(application == null) {
         Intrinsics.throwNpe();
      }

      storeApi.exchangeProduct(application.getToken(), id).enqueue(new BaseResponse<GeneralBean>() {
         @Override
         public void responseError(@NotNull String errorMessage) {
            Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
            // Known server error codes get their own message or view callback
            if(StringsKt.contains(errorMessage, "ExchangeNotFount", false)) {
               Toaster.showToast("该兑换物品已经没有了");
            } else if(StringsKt.contains(errorMessage, "ScoresNotEnough", false)) {
               Toaster.showToast("积分不足");
            } else if(StringsKt.contains(errorMessage, "ProductNotEnough", false)) {
               Toaster.showToast("该兑换物品已经没有了");
            } else if(StringsKt.contains(errorMessage, "AddressNotFount", false)) {
               ExchangePresenter.this.view.intentToAddress();
            } else {
               SignOut.INSTANCE.error(errorMessage);
            }

         }

         @Override
         public void responseSuccess(@NotNull GeneralBean data) {
            Intrinsics.checkParameterIsNotNull(data, "data");
            ExchangePresenter.this.view.exchanged();
         }
      });
   }

   public ExchangePresenter(@NotNull IExchangedView view) {
      super(view);
   }
}
