package com.priroto.cn.ui.sign.api;

import com.priroto.cn.bean.GeneralBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** Sends an SMS code to a phone, for the flow named by the path (user/register, user/login, user/forgot). */
public interface CodeApi {
    @FormUrlEncoded
    @POST("{p0}/{p1}/code")
    Call<GeneralBean> getVerificationCode(@Path("p0") String p0, @Path("p1") String p1, @Field("phone") String phone);
}
