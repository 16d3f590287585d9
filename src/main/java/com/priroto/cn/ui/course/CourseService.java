package com.priroto.cn.ui.course;

import com.priroto.cn.bean.CourseBean;
import com.priroto.cn.bean.CourseInfo;
import com.priroto.cn.bean.OutInternalCourse;
import com.priroto.cn.bean.VideoBean;
import com.priroto.cn.bean.VideoInfo;

import java.util.ArrayList;
import java.util.Map;

import app.network.NetBean;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The course calls: catalogue, a sub-category's courses, course info, videos, favourite add and
 * progress. The token goes in the x-tradestudy-access-token header.
 */
public interface CourseService {
    @GET("course/list")
    @NotNull
    Call<CourseBean> getCourseList(@Header("x-tradestudy-access-token") @NotNull String token);

    @GET("course/internal")
    @NotNull
    Call<ArrayList<OutInternalCourse>> getInternalCourse(@Header("x-tradestudy-access-token") @NotNull String token, @Query("typeId") @NotNull String typeId);

    /** The course with its chapters, sections and PPTs. */
    @GET("course/info")
    @NotNull
    Call<CourseInfo> getCourseInfo(@Header("x-tradestudy-access-token") @NotNull String token, @Query("courseId") @NotNull String courseId);

    /** A section's video: its stream url. */
    @GET("course/video")
    @NotNull
    Call<VideoInfo> getVideoInfo(@Query("vid") @NotNull String vid);

    /** The video service's streams of a vid; params: vid, ptime, format, sign. */
    @GET("course/video/play")
    @NotNull
    Call<VideoBean> getVideo(@Query("userid") @NotNull String userId, @QueryMap @NotNull Map<String, String> params);

    @FormUrlEncoded
    @POST("collection/add")
    @NotNull
    Call<NetBean> addCollection(@Header("x-tradestudy-access-token") @NotNull String token, @Field("courseId") @NotNull String courseId, @Field("sectionId") @NotNull String sectionId);

    /** params: courseId, sectionId, position (s), duration (s studied since the last save), completed. */
    @FormUrlEncoded
    @POST("course/progress")
    @NotNull
    Call<NetBean> saveProgress(@Header("x-tradestudy-access-token") @NotNull String token, @FieldMap @NotNull Map<String, String> params);
}
