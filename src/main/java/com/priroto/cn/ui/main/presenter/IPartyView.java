/*
 * PartyPresenter calls exactly one of these per request: empty, callback with a page, or
 * onLoadError.
 */
package com.priroto.cn.ui.main.presenter;

import com.core.base.IView;
import com.priroto.cn.bean.Party;

import java.util.ArrayList;

public interface IPartyView extends IView {
    void empty();

    void callback(ArrayList<Party> list);

    void onLoadError();
}
