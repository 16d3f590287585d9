package com.priroto.cn.ui.account.address;

import c.t;

import com.priroto.cn.bean.AddressBean;
import com.priroto.cn.bean.GeneralBean;

import g.b.e_2;
import g.b.f_2;
import g.b.i;
import g.b.o;

import java.util.Map;

import org.c.a.d_2;

@t(a = 1, b = {1, 1, 8}, c = {1, 0, 2}, d = "\0&\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010$\n\0\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0006H'J.\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\b0\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u00062\u0014\b\u0001\u0010\t\u001a\u000e\u0012\u0004\u0012\u00020\u0006\u0012\u0004\u0012\u00020\u00060\nH'\u00a8\u0006\u000b", e = {"Lcom/priroto/cn/ui/account/address/AddressApi;",
        "", "getAddress", "Lretrofit2/Call;", "Lcom/priroto/cn/bean/AddressBean;", "token", "", "saveAddress",
        "Lcom/priroto/cn/bean/GeneralBean;", "params", "", "app_release"})
public interface AddressApi {
	@f_2(a = "address")
	@d_2
	g.b_2<AddressBean> getAddress(@i(a = "x-tradestudy-access-token") @d_2 String token);

	@e_2
	@o(a = "address/save")
	@d_2
	g.b_2<GeneralBean> saveAddress(@i(a = "x-tradestudy-access-token") @d_2 String token, @g.b.d_2 @d_2 Map<String, String> params);
}
