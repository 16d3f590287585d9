package com.priroto.cn.ui.account.address;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import com.core.base.RetrofitClient;
import com.core.base.storage.KeyValueStore;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.bean.AddressBean;
import com.priroto.cn.bean.GeneralBean;
import com.priroto.cn.module.BaseResponse;
import com.priroto.cn.module.SignOut;
import com.priroto.cn.module.Toaster;

import org.jetbrains.annotations.NotNull;

import priroto.com.core.mvp.AbsPresenter;

@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0002\u0010\u0004J\u0006\u0010\u0005\u001a\u00020\u0006J\u001e\u0010\u0007\u001a\u00020\u00062\u0006\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\t2\u0006\u0010\u000b\u001a\u00020\t\u00a8\u0006\f", d2 = {"Lcom/priroto/cn/ui/account/address/AddressPresenter;",
        "Lponko/com/core/mvp/AbsPresenter;", "Lcom/priroto/cn/ui/account/address/IAddressView;", "view",
        "(Lcom/priroto/cn/ui/account/address/IAddressView;)V", "getAddress", "", "saveAddress", "recipient", "", "tel",
        "address", "app_release"})
public final class AddressPresenter extends AbsPresenter<IAddressView> {
	private final Map<String, String> params = new HashMap<>();

	public static final IAddressView viewOf(AddressPresenter addressPresenter) {
		return addressPresenter.view;
	}

	public AddressPresenter(@NotNull IAddressView view) {
		super(view);
		Intrinsics.checkParameterIsNotNull(view, "view");
	}

	public final void getAddress() {
		RetrofitClient.Companion.createService(AddressApi.class, false).getAddress(BaseApplication.Companion.getInstance().getToken()).enqueue(new BaseResponse<AddressBean>() {
			@Override
			public void responseSuccess(@NotNull AddressBean data) {
				Intrinsics.checkParameterIsNotNull(data, "data");
				viewOf(AddressPresenter.this).showAddress(data);
			}

			@Override
			public void responseError(@NotNull String errorMessage) {
				Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
				SignOut.INSTANCE.error(errorMessage);
			}
		});
	}

	public final void saveAddress(@NotNull String recipient, @NotNull String tel, @NotNull String address) {
		Intrinsics.checkParameterIsNotNull(recipient, "recipient");
		Intrinsics.checkParameterIsNotNull(tel, "tel");
		Intrinsics.checkParameterIsNotNull(address, "address");
		this.params.clear();
		this.params.put("tel", tel);
		this.params.put("address", address);
		this.params.put("recipient", recipient);
		RetrofitClient.Companion.createService(AddressApi.class, false).saveAddress(BaseApplication.Companion.getInstance().getToken(), this.params).enqueue(new BaseResponse<GeneralBean>() {
			@Override
			public void responseSuccess(@NotNull GeneralBean data) {
				Intrinsics.checkParameterIsNotNull(data, "data");
				Toaster.showToast("保存成功");
				if (!TextUtils.isEmpty(data.getId())) {
					KeyValueStore.INSTANCE.put("address_key", data.getId());
				}
				viewOf(AddressPresenter.this).saveDone();
			}

			@Override
			public void responseError(@NotNull String errorMessage) {
				Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
				SignOut.INSTANCE.error(errorMessage);
				viewOf(AddressPresenter.this).saveFailed();
			}
		});
	}
}
