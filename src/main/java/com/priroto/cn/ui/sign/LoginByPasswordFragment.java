/*
 * signIn reads the phone and password fields and checks them locally. Only when both pass does it
 * collapse the login button into the progress bar and call LoginPresenter.login with type
 * "password" and the device UDID. loginSuccess marks the application signed in, runs a white 500
 * ms reveal over the button, then starts MainActivity in a cleared new task and finishes the host.
 * loginFail expands the button back over the progress bar so another attempt can be made.
 */
package com.priroto.cn.ui.sign;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import app.core.common.util.UDIDUtil;

import com.priroto.cn.R;
import com.priroto.cn.ResourceIds;
import com.priroto.cn.base.AbsFragment;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.component.ButtonAnimator;
import com.priroto.cn.module.Toaster;
import com.priroto.cn.ui.main.MainActivity;
import com.priroto.cn.ui.sign.iview.ILoginView;
import com.priroto.cn.ui.sign.presenter.LoginPresenter;

/**
 * Sign-in by phone number and password, the login screen's first tab. The presenter replies
 * through loginSuccess or loginFail.
 */
public final class LoginByPasswordFragment extends AbsFragment<LoginPresenter> implements ILoginView {

    private void signIn() {
        String phoneStr = ((EditText) findViewById(ResourceIds.ViewIds.phoneInputEditText)).getText().toString();
        String passwordStr = ((EditText) findViewById(ResourceIds.ViewIds.passwordInputEditText)).getText().toString();
        // Only the length is checked: exactly 11 characters of any kind. A 10-character entry
        // stops here with a toast, and no request is sent.
        if (phoneStr.length() != 11) {
            Toaster.showToast("手机号码格式错误");
        } else if (passwordStr.length() < 6) {
            Toaster.showToast("密码格式错误");
        } else {
            ButtonAnimator.collapse((AppCompatButton) findViewById(ResourceIds.ViewIds.loginButton))
                    .withProgressBar((ProgressBar) findViewById(ResourceIds.ViewIds.progressBar))
                    .animate();
            // "password" is the form field name that LoginPresenter.login uses for the secret.
            getPresenter().login(phoneStr, "password", passwordStr, UDIDUtil.getUDID(getHostActivity()));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_by_password;
    }

    @Override
    public LoginPresenter onCreatePresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void setupListener() {
        findViewById(ResourceIds.ViewIds.loginButton).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                signIn();
            }
        });
    }

    @Override
    public void loginSuccess() {
        // Marked as signed in as soon as the presenter reports success, before the reveal
        // animation starts.
        BaseApplication.Companion.getInstance().setLoginState();
        ButtonAnimator.reveal(getHostActivity(), findViewById(ResourceIds.ViewIds.loginButton))
                .withColor(R.color.white)
                .withDuration(500L)
                .start(new ButtonAnimator.AnimationListener() {
                    public final void onAnimationEnd() {
                        Intent mainActivity = new Intent(getHostActivity(), MainActivity.class);
                        // NEW_TASK together with CLEAR_TASK drops the login back stack, so Back
                        // from MainActivity does not come back here.
                        mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mainActivity);
                        Activity activity = getHostActivity();
                        activity.finish();
                    }
                });
    }

    @Override
    public void loginFail() {
        // Undoes signIn's collapse on the same button and progress bar.
        ButtonAnimator.expand((AppCompatButton) findViewById(ResourceIds.ViewIds.loginButton))
                .withProgressBar((ProgressBar) findViewById(ResourceIds.ViewIds.progressBar))
                .animate();
    }
}
