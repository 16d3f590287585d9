/*
 * ResetPasswordPresenter calls resetPasswordDone on success, or resetPasswordFail after SignOut
 * handles an error.
 */
package com.priroto.cn.ui.sign.iview;

import com.core.base.IView;

/** The reset-password screen. */
public interface IResetView extends IView {
    void resetPasswordDone();

    void resetPasswordFail();
}
