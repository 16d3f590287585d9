/*
 * getCollections creates a KeepService through RetrofitClient, sends the token from
 * BaseApplication and enqueues the call. A successful Collections goes straight to the view's
 * callbackCollections, while an error message goes to SignOut.error instead of the view.
 */
package com.priroto.cn.ui.account.keep;

import com.core.base.RetrofitClient;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.bean.Collections;
import com.priroto.cn.module.BaseResponse;
import com.priroto.cn.module.SignOut;

import org.jetbrains.annotations.NotNull;

import priroto.com.core.mvp.AbsPresenter;

/** Loads the user's favourites (KeepService.getCollections) for CollectionActivity. */
public final class CollectionPresenter extends AbsPresenter<ICollectionView> {

    public CollectionPresenter(@NotNull ICollectionView view) {
        super(view);
    }

    public final void getCollections() {
        KeepService keepService = RetrofitClient.Companion.createService(KeepService.class, false);
        keepService.getCollections(BaseApplication.Companion.getInstance().getToken()).enqueue(new BaseResponse<Collections>() {
            @Override
            public void responseSuccess(@NotNull Collections data) {
                CollectionPresenter.this.view.callbackCollections(data);
            }

            @Override
            public void responseError(@NotNull String errorMessage) {
                // The view gets no callback on failure; only SignOut.error receives the message.
                SignOut.INSTANCE.error(errorMessage);
            }
        });
    }
}
