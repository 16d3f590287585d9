package com.priroto.cn.ui.sign.api;

import com.priroto.cn.bean.GeneralBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Sign-in: as the tourist of this device, or with phone and password or SMS code. */
public interface LoginApi {
    @FormUrlEncoded
    @POST("user/tourist")
    Call<GeneralBean> signWithTourists(@Field("deviceId") String deviceId);

    /** Fields phone, password or code, deviceId. */
    @FormUrlEncoded
    @POST("user/login")
    Call<GeneralBean> login(@FieldMap Map<String, String> fields);
}
