/*
 * getAnalysis asks InterflowApi for one page of analyses with the account token. It passes the
 * whole bean, not only its list, to callbackTypes, so the view can take other parts of the answer
 * from it.
 */
package com.priroto.cn.ui.main.presenter;

import com.core.base.RetrofitClient;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.bean.AnalysisBean;
import com.priroto.cn.module.BaseResponse;
import com.priroto.cn.module.SignOut;

import priroto.com.core.mvp.AbsPresenter;

/** The examples tab: the analysis types (one tab each) and the share link's base. */
public final class ExamplePresenter extends AbsPresenter<IExampleView> {
    /**
     * Fixed, unlike AnalysisPresenter's public pageSize.
     */
    private static final int PAGE_SIZE = 10;

    public ExamplePresenter(IExampleView view) {
        super(view);
    }

    public final void getAnalysis(int page) {
        RetrofitClient.Companion.createService(InterflowApi.class)
                .getAnalysis(BaseApplication.Companion.getAccount().getToken(), page, PAGE_SIZE)
                .enqueue(new BaseResponse<AnalysisBean>() {
                    @Override
                    public void responseSuccess(AnalysisBean data) {
                        view.callbackTypes(data);
                    }

                    @Override
                    public void responseError(String errorMessage) {
                        // The view gets no callback on failure; only SignOut hears of the error.
                        SignOut.INSTANCE.error(errorMessage);
                    }
                });
    }
}
