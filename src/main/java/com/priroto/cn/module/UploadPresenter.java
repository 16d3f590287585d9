/*
 * Uploads an image file to the server and passes the returned URL to the view. Each public method
 * builds an UploadApi service through RetrofitClient and wraps the file as a multipart part named
 * "file". It then reads the token from the application instance and enqueues the call
 * asynchronously. On success, data.getUrl() goes to the view's uploadSuccess; on failure, the
 * message goes to SignOut.error. The two methods differ only in endpoint and in the extra id.
 */
package com.priroto.cn.module;

import com.core.base.RetrofitClient;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.bean.GeneralBean;

import priroto.com.core.mvp.AbsPresenter;
import app.util.MultipartUtil;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;

public class UploadPresenter extends AbsPresenter<IUploadView> {
    public UploadPresenter(@NotNull IUploadView target) {
        super(target);
    }

    /**
     * Posts the file to the profile-photo endpoint and returns at once; the outcome arrives later
     * in one of the two callbacks.
     */
    public final void uploadImage(@NotNull File file) {

        Intrinsics.checkParameterIsNotNull(file, "file");
        UploadApi uploadApi = RetrofitClient.Companion.createService(UploadApi.class);
        MultipartBody.Part uploadFile = MultipartUtil.INSTANCE.convertToPart("file", file);
        BaseApplication baseApplication = BaseApplication.Companion.getInstance();
        // The token comes from the application singleton; when that instance is null, a
        // NullPointerException is thrown before any request is built.
        if (baseApplication == null) {
            Intrinsics.throwNpe();
        }
        uploadApi.saveProfilePhoto(baseApplication.getToken(), uploadFile)
                .enqueue(new BaseResponse<GeneralBean>() {
                    @Override
                    public void responseSuccess(@NotNull GeneralBean data) {
                        Intrinsics.checkParameterIsNotNull(data, "data");
                        // view is not declared here, so it comes from AbsPresenter.
                        UploadPresenter.this.view.uploadSuccess(data.getUrl());
                    }

                    @Override
                    public void responseError(@NotNull String errorMessage) {
                        Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
                        // Failures never reach the view; only SignOut receives the message.
                        SignOut.INSTANCE.error(errorMessage);
                    }
                });
    }

    /**
     * Same flow as uploadImage, but posts to the share endpoint with id sent as the query
     * parameter.
     */
    public final void saveShareImage(@NotNull String id, @NotNull File file) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(file, "file");
        UploadApi uploadApi = RetrofitClient.Companion.createService(UploadApi.class);
        MultipartBody.Part uploadFile = MultipartUtil.INSTANCE.convertToPart("file", file);
        BaseApplication baseApplication = BaseApplication.Companion.getInstance();
        if (baseApplication == null) {
            Intrinsics.throwNpe();
        }
        uploadApi.saveSharePhoto(baseApplication.getToken(), id, uploadFile)
                .enqueue(new BaseResponse<GeneralBean>() {
                    @Override
                    public void responseSuccess(@NotNull GeneralBean data) {
                        Intrinsics.checkParameterIsNotNull(data, "data");
                        UploadPresenter.this.view.uploadSuccess(data.getUrl());
                    }

                    @Override
                    public void responseError(@NotNull String errorMessage) {
                        Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
                        SignOut.INSTANCE.error(errorMessage);
                    }
                });
    }
}
