package com.priroto.cn.ui.sign.api;

import com.priroto.cn.bean.GeneralBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Sets a new password with the one-time token of a code check. */
public interface ResetPasswordApi {
    @FormUrlEncoded
    @POST("user/password")
    Call<GeneralBean> resetPassword(@Field("token") String token, @Field("password") String password);
}
