package com.priroto.cn.ui.account.invite;

import com.priroto.cn.bean.GeneralBean;
import com.priroto.cn.bean.Invite;
import com.priroto.cn.bean.InviteRecordBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Invite friends: the poster templates with the user's QR code, the invite records, and saving a
 * custom poster (url of the finished poster, or its image as base64; saying may be empty). The
 * token travels in the access-token header.
 */
public interface InviteApi {
    @GET("invites")
    @NotNull
    Call<Invite> invites(@Header("x-tradestudy-access-token") @NotNull String token);

    @GET("invites/records")
    @NotNull
    Call<List<InviteRecordBean>> inviteRecords(@Header("x-tradestudy-access-token") @NotNull String token);

    @FormUrlEncoded
    @POST("invites/save")
    @NotNull
    Call<GeneralBean> save(@Header("x-tradestudy-access-token") @NotNull String token,
                           @Field("url") @NotNull String url,
                           @Field("saying") @NotNull String saying);
}
