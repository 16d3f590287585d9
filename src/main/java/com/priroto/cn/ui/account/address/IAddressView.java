package com.priroto.cn.ui.account.address;

import kotlin.Metadata;

import com.core.base.IView;
import com.priroto.cn.bean.AddressBean;

import org.jetbrains.annotations.NotNull;

@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&J\b\u0010\u0006\u001a\u00020\u0003H&\u00a8\u0006\u0007", d2 = {"Lcom/priroto/cn/ui/account/address/IAddressView;",
        "Lcom/core/base/IView;", "callback\u5730\u5740", "", "addressBean", "Lcom/priroto/cn/bean/AddressBean;",
        "saveDone", "app_release"})
public interface IAddressView extends IView {
	void saveDone();

	void saveFailed();

	void showAddress(@NotNull AddressBean addressBean);
}
