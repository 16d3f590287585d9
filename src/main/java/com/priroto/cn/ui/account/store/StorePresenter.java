package com.priroto.cn.ui.account.store;

import com.core.base.RetrofitClient;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.bean.Profile;
import com.priroto.cn.bean.StoreBean;
import com.priroto.cn.module.BaseData;
import com.priroto.cn.module.BaseResponse;
import com.priroto.cn.module.SignOut;
import com.priroto.cn.ui.user.ProfileApi;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import priroto.com.core.mvp.AbsPresenter;

@Metadata(mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0002\u0010\u0004J\u0006\u0010\u0005\u001a\u00020\u0006\u00a8\u0006\u0007"}, d2 = {"Lcom/priroto/cn/ui/account/store/StorePresenter;", "Lponko/com/core/mvp/AbsPresenter;", "Lcom/priroto/cn/ui/account/store/IStoreView;", "view", "(Lcom/priroto/cn/ui/account/store/IStoreView;)V", "getGoods", "", "app_release"})
public final class StorePresenter extends AbsPresenter<IStoreView> {
   public final void getGoods() {
      StoreApi storeApi = RetrofitClient.Companion.createService(StoreApi.class);
      BaseApplication application = BaseApplication.Companion.getInstance();
      if(application == null) {
         Intrinsics.throwNpe();
      }

      storeApi.getGoods(application.getToken()).enqueue(new BaseResponse<StoreBean>() {
         @Override
         public void responseSuccess(@NotNull StoreBean data) {
            Intrinsics.checkParameterIsNotNull(data, "data");
            StorePresenter.this.view.callbackGoods(data);
         }

         @Override
         public void responseError(@NotNull String errorMessage) {
            Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
            SignOut.INSTANCE.error(errorMessage);
         }
      });
   }

   /** Keeps the user's profile when nothing has yet: the rule menu reads its scoreRuleUrl. */
   public final void getProfile() {
      if(BaseData.Companion.getInstance().getProfile() != null) {
         return;
      }

      ProfileApi profileApi = RetrofitClient.Companion.createService(ProfileApi.class);
      profileApi.getProfile(BaseApplication.Companion.getInstance().getToken()).enqueue(new BaseResponse<Profile>() {
         @Override
         public void responseSuccess(@NotNull Profile data) {
            BaseData.Companion.getInstance().setProfile(data);
         }

         @Override
         public void responseError(@NotNull String errorMessage) {
            SignOut.INSTANCE.error(errorMessage);
         }
      });
   }

   public StorePresenter(@NotNull IStoreView view) {
      super(view);
   }
}
