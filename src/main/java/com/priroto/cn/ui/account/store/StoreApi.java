package com.priroto.cn.ui.account.store;

import com.priroto.cn.bean.GeneralBean;
import com.priroto.cn.bean.StoreBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\"\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u00062\b\b\u0001\u0010\u0007\u001a\u00020\u0006H'J\u0018\u0010\b\u001a\b\u0012\u0004\u0012\u00020\t0\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0006H'\u00a8\u0006\n"}, d2 = {"Lcom/priroto/cn/ui/account/store/StoreApi;", "", "exchangeProduct", "Lretrofit2/Call;", "Lcom/priroto/cn/bean/GeneralBean;", "token", "", "id", "getGoods", "Lcom/priroto/cn/bean/StoreBean;", "app_release"})
public interface StoreApi {
   @GET(
      "store"
   )
   @NotNull
   Call<StoreBean> getGoods(@Header("x-tradestudy-access-token") @NotNull String token);

   @FormUrlEncoded
   @POST(
      "store/exchange"
   )
   @NotNull
   Call<GeneralBean> exchangeProduct(@Header("x-tradestudy-access-token") @NotNull String token, @Field("id") @NotNull String id);
}
