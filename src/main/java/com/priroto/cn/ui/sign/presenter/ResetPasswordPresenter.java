/*
 * resetPassword sends one request to ResetPasswordApi. On success the reset view gets
 * resetPasswordDone; on failure SignOut handles the error and then the view gets
 * resetPasswordFail. The presenter keeps no state between calls.
 */
package com.priroto.cn.ui.sign.presenter;

import com.core.base.RetrofitClient;
import com.priroto.cn.bean.GeneralBean;
import com.priroto.cn.module.BaseResponse;
import com.priroto.cn.module.SignOut;
import com.priroto.cn.ui.sign.api.ResetPasswordApi;
import com.priroto.cn.ui.sign.iview.IResetView;

import priroto.com.core.mvp.AbsPresenter;

/** Sets the new password with the token of the code check. */
public final class ResetPasswordPresenter extends AbsPresenter<IResetView> {

    public ResetPasswordPresenter(IResetView view) {
        super(view);
    }

    public final void resetPassword(String password, String token) {
        // The API takes the token first, the reverse of this method's parameters, so each value
        // must stay in its own field.
        RetrofitClient.Companion.createService(ResetPasswordApi.class).resetPassword(token, password)
                .enqueue(new BaseResponse<GeneralBean>() {
                    @Override
                    public void responseSuccess(GeneralBean data) {
                        view.resetPasswordDone();
                    }

                    @Override
                    public void responseError(String errorMessage) {
                        SignOut.INSTANCE.error(errorMessage);
                        view.resetPasswordFail();
                    }
                });
    }
}
