package com.priroto.cn.ui.sign.iview;

import com.core.base.IView;

/** A sign-in screen: told whether the sign-in went through. */
public interface ILoginView extends IView {
    void loginSuccess();

    void loginFail();
}
