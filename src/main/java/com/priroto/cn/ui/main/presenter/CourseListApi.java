package com.priroto.cn.ui.main.presenter;

import com.priroto.cn.bean.CourseBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface CourseListApi {
    @GET("course/list")
    Call<CourseBean> getCourseList(@Header("x-tradestudy-access-token") String token);
}
