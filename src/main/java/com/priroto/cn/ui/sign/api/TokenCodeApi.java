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
    @POST("{scope}/{flow}/code")
    Call<GeneralBean> getVerificationCode(@Path("scope") String scope, @Path("flow") String flow,
                                          @Header("x-tradestudy-access-token") String token);

    /** To another phone (the new phone of secure/phone). */
    @FormUrlEncoded
    @POST("{scope}/{flow}/code")
    Call<GeneralBean> getVerificationCodeByPhone(@Path("scope") String scope, @Path("flow") String flow,
                                                 @Header("x-tradestudy-access-token") String token,
                                                 @Field("phone") String phone);
}
