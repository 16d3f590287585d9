package com.priroto.cn.ui.account.address;

import android.text.TextUtils;

import app.mvp.PresenterWrapper;

import c.i.b.ah;
import c.t;

import com.core.base.RetrofitClient;
import com.core.base.storage.LocalStore;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.bean.AddressBean;
import com.priroto.cn.bean.GeneralBean;
import com.priroto.cn.module.BaseResponse;
import com.priroto.cn.module.SignOut;
import com.priroto.cn.module.Toaster;

import org.c.a.d_2;

@t(a = 1, b = {1, 1, 8}, c = {1, 0, 2}, d = "\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0002\u0010\u0004J\u0006\u0010\u0005\u001a\u00020\u0006J\u001e\u0010\u0007\u001a\u00020\u00062\u0006\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\t2\u0006\u0010\u000b\u001a\u00020\t\u00a8\u0006\f", e = {"Lcom/priroto/cn/ui/account/address/AddressPresenter;",
        "Lponko/com/core/mvp/AbsPresenter;", "Lcom/priroto/cn/ui/account/address/IAddressView;", "view",
        "(Lcom/priroto/cn/ui/account/address/IAddressView;)V", "getAddress", "", "saveAddress", "recipient", "", "tel",
        "address", "app_release"})
public final class AddressPresenter extends PresenterWrapper<IAddressView> {
	public static final IAddressView viewOf(AddressPresenter addressPresenter) {
		return addressPresenter.target;
	}

	public AddressPresenter(@d_2 IAddressView iAddressView) {
		super(iAddressView);
		ah.f(iAddressView, "view");
	}

	public final void getToken() {
		RetrofitClient.Companion.createService(AddressApi.class, false).getAddress(BaseApplication.Companion.getInstance().getToken()).a((g.d_2) new BaseResponse<AddressBean>() {
			@Override
			public void onSuccess(@d_2 AddressBean data) {
				ah.f(data, "data");
				viewOf(AddressPresenter.this).showAddress(data);
			}

			@Override
			public void onError(@d_2 String errorMessage) {
				ah.f(errorMessage, "errorMessage");
				SignOut.Companion.handle(errorMessage);
			}
		});
	}

	public final void saveAddress(@d_2 String recipient, @d_2 String tel, @d_2 String address) {
		ah.f(recipient, "recipient");
		ah.f(tel, "tel");
		ah.f(address, "address");
		this.headers.clear();
		this.headers.put("tel", tel);
		this.headers.put("address", address);
		this.headers.put("recipient", recipient);
		RetrofitClient.Companion.createService(AddressApi.class, false).saveAddress(BaseApplication.Companion.getInstance().getToken(), this.headers).a((g.d_2) new BaseResponse<GeneralBean>() {
			@Override
			public void onSuccess(@d_2 GeneralBean data) {
				ah.f(data, "data");
				Toaster.showToast("保存成功");
				if (!TextUtils.isEmpty(data.getId())) {
					LocalStore.Companion.put("address_key", data.getId());
				}
				viewOf(AddressPresenter.this).saveDone();
			}

			@Override
			public void onError(@d_2 String errorMessage) {
				ah.f(errorMessage, "errorMessage");
				SignOut.Companion.handle(errorMessage);
			}
		});
	}
}
