package com.priroto.cn.ui.user;

import com.priroto.cn.bean.GeneralBean;
import com.priroto.cn.bean.Profile;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The signed-in user's profile: read it, and save the fields given (nickname, realName, email,
 * weiXin, qq, currentIndustry, currentCompanyName, intention, avatar; absent fields stay as they
 * are). The token travels in the access-token header.
 */
public interface ProfileApi {
    @GET("profile")
    @NotNull
    Call<Profile> getProfile(@Header("x-tradestudy-access-token") @NotNull String token);

    @FormUrlEncoded
    @POST("profile/save")
    @NotNull
    Call<GeneralBean> saveProfile(@Header("x-tradestudy-access-token") @NotNull String token,
                                  @FieldMap @NotNull Map<String, String> params);
}
