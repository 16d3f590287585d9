package com.priroto.cn.ui.main.presenter;

import priroto.com.core.mvp.AbsPresenter;

/** The examples tab's types. Plainest form: the interflow issue (J13) adds its request. */
public final class ExamplePresenter extends AbsPresenter<IExampleView> {

    public ExamplePresenter(IExampleView view) {
        super(view);
    }

    public final void getAnalysis(int page) {
    }
}
