package com.priroto.cn.ui.sign.iview;

import com.core.base.IView;

/** The verification-code screen, under the names VerificationCodeActivity implements. */
public interface IVerificationCodeView extends IView {
    void sendRegisterCodeSuccess();

    /** The code was checked; the presenter holds the token it gave. */
    void checkCodeSuccess();

    void resetPhoneDone();

    /** 1: a code check failed, 2: the final submit failed. */
    void checkCodeFail(int step);

    void registerDone();
}
