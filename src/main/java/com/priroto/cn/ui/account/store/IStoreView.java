package com.priroto.cn.ui.account.store;

import com.core.base.IView;
import com.priroto.cn.bean.StoreBean;

import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&\u00a8\u0006\u0006"}, d2 = {"Lcom/priroto/cn/ui/account/store/IStoreView;", "Lcom/core/base/IView;", "callbackGoods", "", "data", "Lcom/priroto/cn/bean/StoreBean;", "app_release"})
public interface IStoreView extends IView {
   void callbackGoods(@NotNull StoreBean data);
}
