package com.priroto.cn.ui.main.presenter;

import com.priroto.cn.bean.AnalysisBean;
import com.priroto.cn.bean.Party;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * The interflow tab: analyses (with the types and the share link's base) by page, all or of one
 * type, and the parent-child activities by page. page counts from 1; size is the page size (the
 * presenter's pageSize), and a page shorter than size is the last one.
 */
public interface InterflowApi {
    @GET("analysis")
    @NotNull
    Call<AnalysisBean> getAnalysis(@Header("x-tradestudy-access-token") @NotNull String token,
                                   @Query("page") int page, @Query("size") int size);

    @GET("analysis/type")
    @NotNull
    Call<AnalysisBean> getAnalysisWithType(@Header("x-tradestudy-access-token") @NotNull String token,
                                           @Query("page") int page, @Query("size") int size,
                                           @Query("typeId") @NotNull String typeId);

    @GET("activities")
    @NotNull
    Call<ArrayList<Party>> getActivities(@Header("x-tradestudy-access-token") @NotNull String token,
                                         @Query("page") int page, @Query("size") int size);
}
