/*
 * Lets the user sign in with a phone number and a code sent to that phone. Tapping the countdown
 * text runs sendCode, which starts the 60-second timer and asks the LoginPresenter for a code; the
 * timer rewrites that text each second and re-allows sending when it ends. Edits to either input
 * rerun afterTextChanged, which decides whether the login button is enabled. Tapping login runs
 * signIn, which collapses the button into a progress bar and calls the presenter, and the
 * presenter is built with this fragment as its ILoginView, so loginSuccess and loginFail are the
 * callbacks that finish the flow. View lookups go through a per-fragment cache that onDestroyView
 * empties.
 */
package com.priroto.cn.ui.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.priroto.cn.R;
import com.priroto.cn.ResourceIds;
import com.priroto.cn.base.AbsFragment;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.component.ButtonAnimator;
import com.priroto.cn.module.Toaster;
import com.priroto.cn.ui.main.MainActivity;
import com.priroto.cn.ui.sign.iview.ILoginView;
import com.priroto.cn.ui.sign.presenter.LoginPresenter;
import com.priroto.cn.widget.CustomPwdWidget;

import app.core.common.util.UDIDUtil;
import com.common.utils.res.StringResources;

import java.util.HashMap;

public final class LoginByCodeFragment extends AbsFragment<LoginPresenter> implements TextWatcher, ILoginView {
    public static final Companion Companion = new Companion();
    /**
     * Gate for sendCode: cleared when a code is requested and set again only in the timer's
     * onFinish, so repeated taps during the 60 seconds send nothing.
     */
    private boolean canSendCode = true;
    // Counts down one minute before another code may be requested.
    private final CountDownTimer countDownTimer = new CountDownTimer(60000L, 1000L) {

        // Shows whole seconds left, rounded down: with 59500 ms remaining, 59500 / 1000 gives 59
        // for the countdown_second format.
        public void onTick(long millisUntilFinished) {
            TextView visibleTextView = (TextView) findViewById(ResourceIds.ViewIds.visibleTextView);
            visibleTextView.setText(StringResources.INSTANCE.format(R.string.countdown_second, new Object[]{millisUntilFinished / 1000L}));
        }

        // Puts back the resend label and reopens sending once the full minute has passed.
        public void onFinish() {
            TextView visibleTextView = (TextView) findViewById(ResourceIds.ViewIds.visibleTextView);

            visibleTextView.setText(StringResources.INSTANCE.getString(R.string.resend));
            canSendCode = true;
            this.cancel();
        }
    };
    /**
     * Maps view ids to found views; created lazily by findViewById and emptied by clearViewCache.
     */
    private HashMap viewCache;

    /**
     * Only the length is checked, so any 11 characters pass; any other length shows an error toast
     * and sends nothing. The timer starts before the presenter call, so a null presenter throws
     * after canSendCode is already cleared.
     */
    private void sendCode() {
        EditText phoneInputEditText = (EditText) findViewById(ResourceIds.ViewIds.phoneInputEditText);
        String phoneStr = phoneInputEditText.getText().toString();
        if (phoneStr.length() == 11) {
            if (canSendCode) {
                canSendCode = false;
                countDownTimer.start();
                LoginPresenter presenter = getPresenter();
                if (presenter == null) {
                    throw new NullPointerException();
                }
                presenter.sendCode(phoneStr);
            }
        } else {
            Toaster.showToast("手机号码格式错误");
        }

    }

    /**
     * Needs an 11-character phone and a code of at least 6 characters, each failure showing its
     * own toast. The button collapses into the progress bar before the presenter call, and
     * loginFail expands it back. The device UDID from the host activity goes along with the login
     * type "code".
     */
    private void signIn() {
        EditText phoneInputEditText = (EditText) findViewById(ResourceIds.ViewIds.phoneInputEditText);
        String phoneStr = phoneInputEditText.getText().toString();
        if (!TextUtils.isEmpty(phoneStr) && phoneStr.length() == 11) {
            CustomPwdWidget passwordInputEditText = (CustomPwdWidget) findViewById(ResourceIds.ViewIds.passwordInputEditText);
            String codeStr = passwordInputEditText.getText().toString();
            if (!TextUtils.isEmpty(codeStr) && codeStr.length() >= 6) {
                ButtonAnimator.collapse((AppCompatButton) findViewById(ResourceIds.ViewIds.loginButton))
                        .withProgressBar((ProgressBar) findViewById(ResourceIds.ViewIds.progressBar))
                        .animate();
                LoginPresenter presenter = getPresenter();
                if (presenter == null) {
                    throw new NullPointerException();
                }
                String udid = UDIDUtil.getUDID(getHostActivity());
                presenter.login(phoneStr, "code", codeStr, udid);
            } else {
                Toaster.showToast("请输入验证码");
            }
        } else {
            Toaster.showToast("手机号码格式错误");
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK makes MainActivity the root of a fresh task, and the host
     * activity is finished as well.
     */
    private void openMainActivity() {
        Intent mainActivity = new Intent(getHostActivity(), MainActivity.class);
        mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainActivity);
        Activity activity = getHostActivity();
        if (activity == null) {
            throw new NullPointerException();
        }
        activity.finish();
    }

    // Looks a view up once and keeps it for later calls.
    @Override
    public View findViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // With no root view the method returns null without caching, so a call made once the view
        // exists still finds it. A null from root.findViewById is stored, but since get then
        // returns null, that id is looked up again on the next call.
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_by_code;
    }

    @Override
    public void setupListener() {
        // Must run once the view exists, because findViewById returns null while getView is null
        // and each listener call here would then throw.
        AppCompatButton loginButton = (AppCompatButton) findViewById(ResourceIds.ViewIds.loginButton);

        loginButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                signIn();
            }
        });

        TextView visibleTextView = (TextView) findViewById(ResourceIds.ViewIds.visibleTextView);
        visibleTextView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                sendCode();
            }
        });

        AppCompatButton forgetPasswordButton = (AppCompatButton) findViewById(ResourceIds.ViewIds.forgetPasswordButton);
        forgetPasswordButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                startActivity(new Intent(getHostActivity(), FindPasswordActivity.class));
            }
        });

        // This fragment watches both inputs, so typing in either reruns afterTextChanged.
        CustomPwdWidget passwordInputEditText = (CustomPwdWidget) findViewById(ResourceIds.ViewIds.passwordInputEditText);
        passwordInputEditText.addTextChangedListener(this);
        ((EditText) findViewById(ResourceIds.ViewIds.phoneInputEditText)).addTextChangedListener(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void loginSuccess() {
        Toaster.showToast("登录成功啦啦~~~");
        BaseApplication application = BaseApplication.Companion.getInstance();
        if (application == null) {
            throw new NullPointerException();
        }
        application.setLoginState();
        AppCompatButton loginButton = (AppCompatButton) findViewById(ResourceIds.ViewIds.loginButton);
        ButtonAnimator.reveal(this.getHostActivity(), loginButton)
            .withColor(R.color.white)
            .withDuration(500L).start(new ButtonAnimator.AnimationListener() {
            public final void onAnimationEnd() {
                openMainActivity();
            }
        });
    }

    @Override
    public void loginFail() {
        ButtonAnimator.expand((AppCompatButton) findViewById(ResourceIds.ViewIds.loginButton))
                .withProgressBar((ProgressBar) findViewById(ResourceIds.ViewIds.progressBar))
                .animate();
    }

    @Override
    public LoginPresenter onCreatePresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void onDestroyView() {
        countDownTimer.cancel();
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Checks both fields whatever s holds: the button is enabled with the solid shape only when
     * the code field has exactly 6 characters and the phone exactly 11. A 5-character code, or a
     * 10-digit phone, leaves it disabled and gray.
     */
    public void afterTextChanged(Editable s) {
        EditText phoneInputEditText = (EditText) findViewById(ResourceIds.ViewIds.phoneInputEditText);
        String phoneStr = phoneInputEditText.getText().toString();
        if (s == null) {
            throw new NullPointerException();
        }
        if (((EditText) findViewById(ResourceIds.ViewIds.passwordInputEditText)).length() != 6 || phoneStr.length() != 11) {
            AppCompatButton loginButton = (AppCompatButton) findViewById(ResourceIds.ViewIds.loginButton);
            loginButton.setEnabled(false);
            loginButton = (AppCompatButton) findViewById(ResourceIds.ViewIds.loginButton);
            loginButton.setBackgroundResource(R.drawable.login_button_solid_gray_shape);
        } else {
            AppCompatButton loginButton = (AppCompatButton) findViewById(ResourceIds.ViewIds.loginButton);
            loginButton.setEnabled(true);
            loginButton = (AppCompatButton) findViewById(ResourceIds.ViewIds.loginButton);
            loginButton.setBackgroundResource(R.drawable.login_button_solid_shape);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Creates the fragment with no arguments.
         */
        public final Fragment newInstance() {
            LoginByCodeFragment fragment = new LoginByCodeFragment();
            return fragment;
        }

    }

}
