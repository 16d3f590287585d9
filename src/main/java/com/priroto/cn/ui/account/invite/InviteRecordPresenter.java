/*
 * Loads the user's invite records and passes the list to the view. inviteRecords() takes the
 * current token from the application, builds InviteApi with createService's second argument as
 * false, and enqueues the request. A successful response is logged and then handed to
 * callbackData; error responses are ignored.
 */
package com.priroto.cn.ui.account.invite;

import com.core.base.RetrofitClient;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.bean.InviteRecordBean;
import com.priroto.cn.module.BaseResponse;

import org.jetbrains.annotations.NotNull;

import app.core.common.util.Logger;
import priroto.com.core.mvp.AbsPresenter;

import java.util.List;

public final class InviteRecordPresenter extends AbsPresenter<InviteRecordView> {

    public InviteRecordPresenter(@NotNull InviteRecordView view) {
        super(view);
    }

    public final void inviteRecords() {
        String token = BaseApplication.Companion.getInstance().getToken();

        RetrofitClient.Companion
                .createService(InviteApi.class, false)
                .inviteRecords(token)
                // runs the call asynchronously with the given response callback
                .enqueue(new BaseResponse<List<InviteRecordBean>>() {
                    @Override
                    public void responseSuccess(@NotNull List<InviteRecordBean> data) {
                        // Logs a fixed tag only, not the record count or contents.
                        Logger.log("GeneralBean");

                        // Called from the enqueued response callback, after the request finishes.
                        InviteRecordPresenter.this.view.callbackData(data);
                    }

                    @Override
                    public void responseError(@NotNull String errorMessage) {
                    }
                });
    }
}
