package com.priroto.cn.ui.account.keep;

import com.priroto.cn.bean.Collections;
import com.priroto.cn.bean.Section;

import java.util.List;

import app.network.NetBean;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The favourites calls (a favourite is added by CourseService.addCollection). The token goes in
 * the x-tradestudy-access-token header.
 */
public interface KeepService {
    @GET("collection/list")
    @NotNull
    Call<Collections> getCollections(@Header("x-tradestudy-access-token") @NotNull String token);

    /** The kept sections of one course. */
    @GET("collection/sections")
    @NotNull
    Call<List<Section>> getSections(@Header("x-tradestudy-access-token") @NotNull String token, @Query("courseId") @NotNull String courseId);

    /** ids: section ids joined by commas. */
    @FormUrlEncoded
    @POST("collection/delete")
    @NotNull
    Call<NetBean> deleteSections(@Header("x-tradestudy-access-token") @NotNull String token, @Field("ids") @NotNull String ids);

    /** id: a course id; drops every kept section of that course. */
    @FormUrlEncoded
    @POST("collection/cancel")
    @NotNull
    Call<NetBean> cancelCollection(@Header("x-tradestudy-access-token") @NotNull String token, @Field("id") @NotNull String id);
}
