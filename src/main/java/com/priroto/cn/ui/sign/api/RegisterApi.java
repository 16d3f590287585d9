/*
 * register posts the caller's map as form fields to user/register; each map key becomes a field
 * name as given.
 */
package com.priroto.cn.ui.sign.api;

import com.priroto.cn.bean.GeneralBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Registers a phone: fields phone, password, securityCode [, deviceId]. */
public interface RegisterApi {
    @FormUrlEncoded
    @POST("user/register")
    Call<GeneralBean> register(@FieldMap Map<String, String> body);
}
