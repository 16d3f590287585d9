package com.priroto.cn.ui.main.presenter;

import priroto.com.core.mvp.AbsPresenter;

/** A page of parent-child activities. Plainest form: the interflow issue (J13) adds its request. */
public final class PartyPresenter extends AbsPresenter<IPartyView> {
    public int pageSize = 10;

    public PartyPresenter(IPartyView view) {
        super(view);
    }

    public final void getAd(int page) {
    }
}
