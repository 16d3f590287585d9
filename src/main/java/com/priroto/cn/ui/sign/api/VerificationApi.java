/*
 * Every call posts form fields and answers a general bean. The forgot check sends only phone and
 * code. The secure checks and changePhone also send the access token header. changePhone carries
 * that header and a separate token field, together with the new phone and its code.
 */
package com.priroto.cn.ui.sign.api;

import com.priroto.cn.bean.GeneralBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** Checks SMS codes (each answers a one-time token) and changes the phone. */
public interface VerificationApi {
    @FormUrlEncoded
    @POST("user/forgot/check")
    Call<GeneralBean> verifyPhoneCode(@Field("phone") String phone, @Field("code") String code);

    @FormUrlEncoded
    @POST("secure/password/check")
    Call<GeneralBean> checkResetPassword(@Header("x-tradestudy-access-token") String appToken, @Field("code") String code);

    @FormUrlEncoded
    @POST("secure/phone/check")
    Call<GeneralBean> checkResetPhone(@Header("x-tradestudy-access-token") String appToken, @Field("code") String code);

    @FormUrlEncoded
    @POST("secure/phone")
    Call<GeneralBean> changePhone(@Header("x-tradestudy-access-token") String appToken, @Field("token") String token,
                                  @Field("phone") String phone, @Field("code") String code);
}
