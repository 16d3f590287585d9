package com.priroto.cn.ui.account.address;

import kotlin.Metadata;

import com.priroto.cn.bean.AddressBean;
import com.priroto.cn.bean.GeneralBean;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\0&\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010$\n\0\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0006H'J.\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\b0\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u00062\u0014\b\u0001\u0010\t\u001a\u000e\u0012\u0004\u0012\u00020\u0006\u0012\u0004\u0012\u00020\u00060\nH'\u00a8\u0006\u000b", d2 = {"Lcom/priroto/cn/ui/account/address/AddressApi;",
        "", "getAddress", "Lretrofit2/Call;", "Lcom/priroto/cn/bean/AddressBean;", "token", "", "saveAddress",
        "Lcom/priroto/cn/bean/GeneralBean;", "params", "", "app_release"})
public interface AddressApi {
	@GET("address")
	@NotNull
	Call<AddressBean> getAddress(@Header("x-tradestudy-access-token") @NotNull String token);

	@FormUrlEncoded
	@POST("address/save")
	@NotNull
	Call<GeneralBean> saveAddress(@Header("x-tradestudy-access-token") @NotNull String token, @FieldMap @NotNull Map<String, String> params);
}
