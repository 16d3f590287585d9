/*
 * getActivities asks InterflowApi for one page of pageSize activities with the account token. The
 * page number is captured so the answer can be judged per page. Errors go to SignOut and then to
 * onLoadError.
 */
package com.priroto.cn.ui.main.presenter;

import com.core.base.RetrofitClient;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.bean.Party;
import com.priroto.cn.module.BaseResponse;
import com.priroto.cn.module.SignOut;

import java.util.ArrayList;

import priroto.com.core.mvp.AbsPresenter;

/** A page of parent-child activities; none at all on the first page is the empty state. */
public final class PartyPresenter extends AbsPresenter<IPartyView> {
    /**
     * Public and read at each request.
     */
    public int pageSize = 10;

    public PartyPresenter(IPartyView view) {
        super(view);
    }

    public final void getActivities(final int page) {
        RetrofitClient.Companion.createService(InterflowApi.class)
                .getActivities(BaseApplication.Companion.getAccount().getToken(), page, pageSize)
                .enqueue(new BaseResponse<ArrayList<Party>>() {
                    @Override
                    public void responseSuccess(ArrayList<Party> data) {
                        // For example, page 1 with [] calls empty(), while page 3 with [] calls
                        // callback([]).
                        if (page == 1 && data.isEmpty()) {
                            view.empty();
                        } else {
                            view.callback(data);
                        }
                    }

                    @Override
                    public void responseError(String errorMessage) {
                        SignOut.INSTANCE.error(errorMessage);
                        view.onLoadError();
                    }
                });
    }
}
