/*
 * Both loaders send the account token, the page and pageSize to InterflowApi and share
 * AnalysisResponse. A success hands only the bean's analysis list to the view's callback. A
 * failure goes to SignOut and then to onLoadFail.
 */
package com.priroto.cn.ui.main.presenter;

import com.core.base.RetrofitClient;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.bean.AnalysisBean;
import com.priroto.cn.module.BaseResponse;
import com.priroto.cn.module.SignOut;

import priroto.com.core.mvp.AbsPresenter;

/** A page of analyses, all of them or of one type. */
public final class AnalysisPresenter extends AbsPresenter<IAnalysisView> {
    /**
     * Public and mutable, and read at each request, so a change takes effect from the next page.
     */
    public int pageSize = 10;

    public AnalysisPresenter(IAnalysisView view) {
        super(view);
    }

    public final void getAnalysis(int page) {
        RetrofitClient.Companion.createService(InterflowApi.class)
                .getAnalysis(BaseApplication.Companion.getAccount().getToken(), page, pageSize)
                .enqueue(new AnalysisResponse());
    }

    public final void getAnalysisWithType(int page, String typeId) {
        RetrofitClient.Companion.createService(InterflowApi.class)
                .getAnalysisWithType(BaseApplication.Companion.getAccount().getToken(), page, pageSize, typeId)
                .enqueue(new AnalysisResponse());
    }

    /**
     * An inner class, so each request gets a fresh callback that still reaches the presenter's
     * view field.
     */
    private final class AnalysisResponse extends BaseResponse<AnalysisBean> {
        @Override
        public void responseSuccess(AnalysisBean data) {
            view.callback(data.getAnalysis());
        }

        @Override
        public void responseError(String errorMessage) {
            SignOut.INSTANCE.error(errorMessage);
            view.onLoadFail();
        }
    }
}
