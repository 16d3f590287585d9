package com.priroto.cn.ui.account.store;

import com.core.base.IView;

/** The product page: told when an exchange went through, or that an address is needed first. */
public interface IExchangedView extends IView {
    void exchanged();

    void intentToAddress();
}
