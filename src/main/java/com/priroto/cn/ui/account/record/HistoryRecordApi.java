package com.priroto.cn.ui.account.record;

import com.priroto.cn.bean.Record;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * @description 播放历史记录api
 */
@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\0\bf\u0018\u00002\u00020\u0001J\"\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u00062\b\b\u0001\u0010\u0007\u001a\u00020\bH'\u00a8\u0006\t", d2 = {"Lcom/priroto/cn/ui/account/record/HistoryRecordApi;",
        "", "getRecordList", "Lretrofit2/Call;", "Lcom/priroto/cn/bean/Record;", "token", "", "pageIndex", "",
        "app_release"})
public interface HistoryRecordApi {
    @GET("study/histories")
    @NotNull
    Call<Record> getRecordList(@Header("x-tradestudy-access-token") @NotNull String token, @Query("page") int pageIndex);
}
