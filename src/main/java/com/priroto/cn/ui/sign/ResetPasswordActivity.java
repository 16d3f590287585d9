/*
 * Lets the user set a new password using a token read from the starting intent under the key given
 * by Companion.getTokenKey. The done button is enabled only while the confirm field holds more
 * than five characters equal to the new-password field; tapping it collapses the button into a
 * progress bar and asks the ResetPasswordPresenter to reset with that password and token. On
 * failure the button expands back; on success a dialog that cannot be cancelled leads to a white
 * reveal animation, after which SignOut.signOut runs. Views are looked up through a per-activity
 * cache.
 */
package com.priroto.cn.ui.sign;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.priroto.cn.R;
import com.priroto.cn.ResourceIds;
import com.priroto.cn.base.MvpActivity;
import com.priroto.cn.component.ButtonAnimator;
import com.priroto.cn.module.SignOut;
import com.priroto.cn.ui.sign.iview.IResetView;
import com.priroto.cn.ui.sign.presenter.ResetPasswordPresenter;

import java.util.HashMap;

public final class ResetPasswordActivity extends MvpActivity<ResetPasswordPresenter> implements TextWatcher, IResetView {
    /**
     * Read in initView from the intent extra; it stays null when the extra is absent, and the done
     * click then throws NullPointerException after the button has collapsed.
     */
    private String token;
    private static String tokenKey = "TOKEN_KEY";
    public static final Companion Companion = new Companion();
    private HashMap viewCache;


    @Override
    public ResetPasswordPresenter onCreatePresenter() {
        return new ResetPasswordPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reset_password);
        token = getIntent().getStringExtra(tokenKey);
    }

    /**
     * Only the confirm field is watched, so editing the new-password field alone leaves the button
     * state unchanged until the confirm field changes.
     */
    @Override
    public void setupListener() {
        ((EditText) findCachedViewById(ResourceIds.ViewIds.pwdAgainEditText)).addTextChangedListener(this);
        ((AppCompatButton) findCachedViewById(ResourceIds.ViewIds.resetPwdDoneButton)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                String pwdStr = ((EditText) findCachedViewById(ResourceIds.ViewIds.newPwdEditText)).getText().toString();
                String pwdAgain = ((EditText) findCachedViewById(ResourceIds.ViewIds.pwdAgainEditText)).getText().toString();
                // Repeats the afterTextChanged rule: "abc123" in both fields (6 characters)
                // passes, while 5 matching characters or any mismatch make the click do nothing.
                if (pwdAgain.length() > 5 && pwdAgain.equals(pwdStr)) {
                    ButtonAnimator.collapse((AppCompatButton) findCachedViewById(ResourceIds.ViewIds.resetPwdDoneButton))
                            .withProgressBar((ProgressBar) findCachedViewById(ResourceIds.ViewIds.progressBar))
                            .animate();
                    ResetPasswordPresenter presenter = getPresenter();
                    if (presenter == null) {
                        throw new NullPointerException();
                    }
                    String token2 = token;
                    if (token2 == null) {
                        throw new NullPointerException();
                    }
                    presenter.resetPassword(pwdAgain, token2);
                }
            }
        });
    }

    @Override
    public void loadData() {
    }

    @Override
    public void resetPasswordFail() {
        ButtonAnimator.expand((AppCompatButton) findCachedViewById(ResourceIds.ViewIds.resetPwdDoneButton))
                .withProgressBar((ProgressBar) findCachedViewById(ResourceIds.ViewIds.progressBar))
                .animate();
    }

    @Override
    public void resetPasswordDone() {
        (new AlertDialog.Builder(this))
                .setTitle(R.string.reset_password)
                .setMessage(R.string.reset_password_dialog_info)
                .setPositiveButton(R.string.reset_sign_in, new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ResetPasswordActivity.this.goLogin();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * A 500 ms white reveal from the done button, with the shared AnimationEndListener signing out
     * when it ends.
     */
    private final void goLogin() {
        ButtonAnimator.reveal(this, (AppCompatButton) findCachedViewById(ResourceIds.ViewIds.resetPwdDoneButton))
                .withColor(R.color.white)
                .withDuration(500L)
                .start(AnimationEndListener.INSTANCE);
    }

    public void afterTextChanged(Editable s) {
        String pwdStr = ((EditText) findCachedViewById(ResourceIds.ViewIds.newPwdEditText)).getText().toString();
        if (s == null) {
            throw new NullPointerException();
        }
        // s is the confirm field's text: "secret1" there and in the new-password field enables the
        // button, while "12345" stays disabled because its length is not above 5.
        if (s.length() > 5 && s.toString().equals(pwdStr)) {
            ((AppCompatButton) findCachedViewById(ResourceIds.ViewIds.resetPwdDoneButton)).setEnabled(true);
            ((AppCompatButton) findCachedViewById(ResourceIds.ViewIds.resetPwdDoneButton)).setBackgroundResource(R.drawable.login_button_solid_shape);
        } else {
            ((AppCompatButton) findCachedViewById(ResourceIds.ViewIds.resetPwdDoneButton)).setEnabled(false);
            ((AppCompatButton) findCachedViewById(ResourceIds.ViewIds.resetPwdDoneButton)).setBackgroundResource(R.drawable.login_button_solid_gray_shape);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }


    // Looks a view up once and keeps it for later calls.
    @Override
    public View findCachedViewById(int viewId) {
        // Lookups go through the activity's own findViewById; a null result is stored, but because
        // get then returns null it is fetched again on the next call.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Stateless single instance whose only job is to call SignOut when the reveal in goLogin ends.
     */
    static final class AnimationEndListener implements ButtonAnimator.AnimationListener {
        public static final AnimationEndListener INSTANCE = new AnimationEndListener();

        @Override
        public final void onAnimationEnd() {
            SignOut.INSTANCE.signOut();
        }
    }

    public static final class Companion {
        /**
         * Returns the extra key that initView reads the token from.
         */
        public final String getTokenKey() {
            return ResetPasswordActivity.tokenKey;
        }

        private Companion() {
        }

    }
}
