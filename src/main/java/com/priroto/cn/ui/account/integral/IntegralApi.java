package com.priroto.cn.ui.account.integral;

import com.priroto.cn.bean.Integral;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = {"\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0006H'\u00a8\u0006\u0007"}, d2 = {"Lcom/priroto/cn/ui/account/integral/IntegralApi;", "", "getIntegralRankingData", "Lretrofit2/Call;", "Lcom/priroto/cn/bean/Integral;", "token", "", "app_release"})
public interface IntegralApi {
    @GET("scores")
    @NotNull
    Call<Integral> getIntegralRankingData(@Header("x-tradestudy-access-token") @NotNull java.lang.String token);
}
