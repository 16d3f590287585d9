package com.priroto.cn.ui.sign;

import com.priroto.cn.component.ButtonAnimator;
import com.priroto.cn.module.SignOut;

/**
 * Stateless single instance that signs out once the reveal animation ends.
 */
final class ResetPasswordActivity$AnimationEndListener implements ButtonAnimator.AnimationListener {
    public static final ResetPasswordActivity$AnimationEndListener INSTANCE = new ResetPasswordActivity$AnimationEndListener();

    @Override
    public final void onAnimationEnd() {
        SignOut.INSTANCE.signOut();
    }
}
