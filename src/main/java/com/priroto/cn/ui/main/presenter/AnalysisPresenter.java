package com.priroto.cn.ui.main.presenter;

import priroto.com.core.mvp.AbsPresenter;

/** A page of analyses. Plainest form: the interflow issue (J13) adds its requests. */
public final class AnalysisPresenter extends AbsPresenter<IAnalysisView> {
    public int pageSize = 10;

    public AnalysisPresenter(IAnalysisView view) {
        super(view);
    }

    public final void getAnalysis(int page) {
    }

    public final void getAnalysisWithType(int page, String typeId) {
    }
}
