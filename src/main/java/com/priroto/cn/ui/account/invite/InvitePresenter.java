/*
 * Fetches the signed-in user's invite summary and hands it to the view. invites() reads the
 * session token from the application instance, builds the InviteApi service with createService's
 * second argument as false, and enqueues the request. On success the Invite goes to the view's
 * callback; on error nothing is done.
 */
package com.priroto.cn.ui.account.invite;

import com.core.base.RetrofitClient;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.bean.Invite;
import com.priroto.cn.module.BaseResponse;

import org.jetbrains.annotations.NotNull;

import priroto.com.core.mvp.AbsPresenter;

public final class InvitePresenter extends AbsPresenter<InviteView> {

    public InvitePresenter(@NotNull InviteView view) {
        super(view);
    }

    public final void invites() {
        // The token is read on every call, so each request carries whatever token the application
        // holds at that moment.
        String token = BaseApplication.Companion.getInstance().getToken();
        RetrofitClient.Companion
                .createService(InviteApi.class, false)
                .invites(token)
                // runs the call asynchronously with the given response callback
                .enqueue(new BaseResponse<Invite>() {
                    @Override
                    public void responseSuccess(@NotNull Invite data) {
                        InvitePresenter.this.view.callback(data);
                    }

                    @Override
                    public void responseError(@NotNull String errorMessage) {
                    }
                });

    }
}
