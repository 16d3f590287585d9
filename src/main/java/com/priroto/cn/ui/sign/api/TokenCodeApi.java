package com.priroto.cn.ui.sign.api;

import com.priroto.cn.bean.GeneralBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** Sends an SMS code for a signed-in user (secure/password, secure/phone). */
public interface TokenCodeApi {
    /** To the user's own phone. */
    @POST("{p0}/{p1}/code")
    Call<GeneralBean> getVerificationCode(@Path("p0") String p0, @Path("p1") String p1,
                                          @Header("x-tradestudy-access-token") String token);

    /** To another phone (the new phone of secure/phone). */
    @FormUrlEncoded
    @POST("{p0}/{p1}/code")
    Call<GeneralBean> getVerificationCodeByPhone(@Path("p0") String p0, @Path("p1") String p1,
                                                 @Header("x-tradestudy-access-token") String token,
                                                 @Field("phone") String phone);
}
