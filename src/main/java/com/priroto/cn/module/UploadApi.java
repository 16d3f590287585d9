/*
 * Declares the Retrofit endpoints for multipart image uploads. Both calls send the access token in
 * a header and the image as one multipart part, and both return a Call that yields a GeneralBean.
 * The share upload also sends an id as the query parameter.
 */
package com.priroto.cn.module;

import com.priroto.cn.bean.GeneralBean;

import org.jetbrains.annotations.NotNull;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UploadApi {
    @Multipart
    @POST("image/upload")
    @NotNull
    Call<GeneralBean> saveProfilePhoto(@Header(value = "x-tradestudy-access-token") @NotNull String token,
                                       @Part @NotNull MultipartBody.Part file);

    @Multipart
    @POST("invites/save_share")
    @NotNull
    Call<GeneralBean> saveSharePhoto(@Header(value = "x-tradestudy-access-token") @NotNull String token,
                                     @Query("id") @NotNull String id,
                                     @Part @NotNull MultipartBody.Part file);
}
