/*
 * Registration form with phone and password fields, a show/hide password toggle, a next button and
 * a link to login. The activity is a single TextWatcher on both fields, so each edit re-checks the
 * lengths and enables or disables the next button. Tapping next checks both fields again. It then
 * opens the verification-code screen with the phone, password and register type, or shows a
 * format-error toast. The isVisibility flag records whether the password is shown, and the
 * toggle's click listener reads and writes it through static accessors.
 */
package com.priroto.cn.ui.sign;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.utils.res.StringResources;
import com.priroto.cn.R;
import com.priroto.cn.ResourceIds;
import com.priroto.cn.module.Toaster;

import java.util.HashMap;

/**
 * 功能：注册页面
 */
public final class RegisterActivity extends AppCompatActivity implements TextWatcher {
    private HashMap viewCache;
    /**
     * Starts false, so the first tap on the toggle reveals the password. Each tap then flips the
     * flag and the label.
     */
    private boolean isVisibility;

    /**
     * Static bridge letting the next-button listener reach the private requestSendCode.
     */
    public static final void triggerRequestSendCode(RegisterActivity activity) {
        activity.requestSendCode();
    }

    /**
     * Static setter used by the toggle listener; it changes only the flag, and the caller updates
     * the label and transformation itself.
     */
    public static final void setPasswordVisibility(RegisterActivity activity, boolean b) {
        activity.isVisibility = b;

    }

    /**
     * One watcher instance is added to both fields, so an edit in either field runs the same
     * afterTextChanged check.
     */
    private void setupListener() {
        ((TextView) this.findCachedViewById(ResourceIds.ViewIds.openLoginButton)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                LoginActivity.companion.openLoginActivity(RegisterActivity.this);
                finish();
            }
        });
        ((AppCompatButton) this.findCachedViewById(ResourceIds.ViewIds.nextButton)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                triggerRequestSendCode(RegisterActivity.this);
            }
        });
        ((TextView) this.findCachedViewById(ResourceIds.ViewIds.visibleTextView)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // True means the password is shown. The tap hides it with
                // PasswordTransformationMethod and sets the label to the visible string. Otherwise
                // it is revealed with HideReturnsTransformationMethod and the label switches to
                // the invisible string.
                if (isVisibility(RegisterActivity.this)) {
                    ((TextView) findCachedViewById(ResourceIds.ViewIds.visibleTextView))
                            .setText(StringResources.INSTANCE.getString(R.string.visible));
                    setPasswordVisibility(RegisterActivity.this, false);
                    ((EditText) findCachedViewById(ResourceIds.ViewIds.passwordInputEditText))
                            .setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ((TextView) findCachedViewById(ResourceIds.ViewIds.visibleTextView))
                            .setText(StringResources.INSTANCE.getString(R.string.invisible));
                    setPasswordVisibility(RegisterActivity.this, true);
                    ((EditText) findCachedViewById(ResourceIds.ViewIds.passwordInputEditText))
                            .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

            }
        });
        ((EditText) this.findCachedViewById(ResourceIds.ViewIds.passwordInputEditText))
                .addTextChangedListener(this);
        ((EditText) this.findCachedViewById(ResourceIds.ViewIds.phoneInputEditText))
                .addTextChangedListener(this);
    }

    /**
     * Static getter paired with setPasswordVisibility so the anonymous listener can read the flag.
     */
    public static final boolean isVisibility(RegisterActivity activity) {
        return activity.isVisibility;
    }

    private void requestSendCode() {
        String phone = ((EditText) this.findCachedViewById(ResourceIds.ViewIds.phoneInputEditText))
                .getText().toString();
        // The phone is checked first, so if both fields are wrong only the phone-format toast
        // appears. For example, a 10-character phone fails here no matter what the password is.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            String password = ((EditText) this.findCachedViewById(ResourceIds.ViewIds.passwordInputEditText))
                    .getText().toString();
            // The password needs at least 6 characters: 5 shows the password-format toast, 6
            // continues.
            if (!TextUtils.isEmpty(password) && password.length() >= 6) {
                Bundle bundle = new Bundle();
                bundle.putString(VerificationCodeActivity.companion.getPHONE_NUMBER_KEY(), phone);
                bundle.putString(VerificationCodeActivity.companion.getPASSWORD_KEY(), password);
                // The register type tells the verification screen which flow this is. The password
                // travels in the same bundle as the phone.
                bundle.putInt(VerificationCodeActivity.companion.getTYPE_KEY(), VerificationCodeActivity.companion.getREGISTER());
                VerificationCodeActivity.companion.openVerificationCodeActivity(this, bundle);
            } else {
                Toaster.showToast("密码格式错误");
            }
        } else {
            Toaster.showToast("手机号码格式错误");
        }

    }

    /**
     * Lazy id-to-view map. A null result from findViewById is cached but still reads back as a
     * miss, so the lookup repeats.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = this.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }

        return view;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Password length comes straight from the EditText while the phone is converted to a String.
     * For example, a 6-character password with an 11-character phone enables the button, and a
     * 5-character password keeps it gray.
     */
    public void afterTextChanged(Editable s) {
        String phone = ((EditText) findCachedViewById(ResourceIds.ViewIds.phoneInputEditText))
                .getText().toString();

        // The button is enabled only when the password has more than 5 characters and the phone
        // field has exactly 11, whichever field changed. Anything else disables it and shows the
        // gray background.
        if (((EditText) findCachedViewById(ResourceIds.ViewIds.passwordInputEditText)).length() > 5 && phone.length() == 11) {
            ((AppCompatButton) findCachedViewById(ResourceIds.ViewIds.nextButton)).setEnabled(true);
            ((AppCompatButton) findCachedViewById(ResourceIds.ViewIds.nextButton))
                    .setBackgroundResource(R.drawable.login_button_solid_shape);
        } else {
            ((AppCompatButton) findCachedViewById(ResourceIds.ViewIds.nextButton)).setEnabled(false);
            ((AppCompatButton) findCachedViewById(ResourceIds.ViewIds.nextButton))
                    .setBackgroundResource(R.drawable.login_button_solid_gray_shape);
        }

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * setupListener must follow setContentView because it finds each view in this layout.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_register);
        this.setupListener();
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
