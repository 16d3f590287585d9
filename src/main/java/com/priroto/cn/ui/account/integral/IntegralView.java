package com.priroto.cn.ui.account.integral;

import com.core.base.IView;
import com.priroto.cn.bean.Integral;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&\u00a8\u0006\u0006"}, d2 = {"Lcom/priroto/cn/ui/account/integral/IntegralView;", "Lcom/core/base/IView;", "callbackRanking", "", "data", "Lcom/priroto/cn/bean/Integral;", "app_release"})
public interface IntegralView extends IView {
    public void callbackRanking(@NotNull com.priroto.cn.bean.Integral data);
}
