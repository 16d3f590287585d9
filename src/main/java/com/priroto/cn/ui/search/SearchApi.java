/*
 * Retrofit endpoints for recently watched courses and course search, each sending the access token
 * in a request header.
 */
package com.priroto.cn.ui.search;

import com.priroto.cn.bean.Search;
import com.priroto.cn.bean.SearchRecord;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import org.jetbrains.annotations.NotNull;

public interface SearchApi {
    @GET("course/recent_watched")
    @NotNull
    Call<SearchRecord> getRecentWatched(@Header("x-tradestudy-access-token") @NotNull String token);

    /**
     * The search key is sent as the q query parameter.
     */
    @GET("course/search")
    @NotNull
    Call<Search> searchCourses(@Header("x-tradestudy-access-token") @NotNull String token, @Query("q") @NotNull String key);
}
