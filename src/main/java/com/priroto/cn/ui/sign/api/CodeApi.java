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
    @POST("{scope}/{flow}/code")
    Call<GeneralBean> getVerificationCode(@Path("scope") String scope, @Path("flow") String flow, @Field("phone") String phone);
}
