/*
 * Saves a custom invite image (a saying plus an image url) on the server and reports the result.
 * It builds on the upload presenter and keeps a second reference to the same view, typed for save
 * callbacks. saveCustomImage sends the token, url and saying. On success the view gets the
 * returned id with the url; on failure the error goes to SignOut and the view's saveFailed is
 * called.
 */
package com.priroto.cn.ui.account.invite;

import com.core.base.RetrofitClient;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.bean.GeneralBean;
import com.priroto.cn.module.BaseResponse;
import com.priroto.cn.module.IUploadView;
import com.priroto.cn.module.SignOut;
import com.priroto.cn.module.UploadPresenter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SaveCustomImagePresenter extends UploadPresenter {

    @Nullable
    public final ISaveCustomImageView getSaveCustomImageView() {
        return saveCustomImageView;
    }

    public final void setSaveCustomImageView(@Nullable ISaveCustomImageView saveCustomImageView) {
        this.saveCustomImageView = saveCustomImageView;
    }

    public final void saveCustomImage(@NotNull final String saying, @NotNull final String url) {
        String token =  BaseApplication.Companion.getInstance().getToken();

        RetrofitClient.Companion
                .createService(InviteApi.class)
                .save(token, url, saying)
                // runs the call asynchronously with the given response callback
                .enqueue(new BaseResponse<GeneralBean>() {
                    @Override
                    public void responseSuccess(@NotNull GeneralBean data) {
                        ISaveCustomImageView saveView = getSaveCustomImageView();
                        // url is the value captured from the method argument, not one read back
                        // from the response.
                        saveView.callbackId(data.getId(), url);
                    }

                    @Override
                    public void responseError(@NotNull String errorMessage) {
                        SignOut.INSTANCE.error(errorMessage);
                        getSaveCustomImageView().saveFailed();
                    }
                });

    }

    @Nullable
    private ISaveCustomImageView saveCustomImageView;

    public SaveCustomImagePresenter(@NotNull ISaveCustomImageView view) {
        // The cast needs the given view to be an IUploadView as well as an ISaveCustomImageView.
        super((IUploadView) view);
        saveCustomImageView = view;
    }
}
