/*
 * Collects an 11-character phone number and, once the next button's reveal animation finishes,
 * opens the verification-code screen with a bundle whose type depends on the mode. onCreate reads
 * the mode from a boolean intent extra stored under the reset-phone key. In that mode the header
 * text changes and a token extra is kept to forward later. The activity is its own TextWatcher on
 * the phone field and enables the button and swaps its background as the length changes. Views are
 * looked up through a lazily created id-to-view map.
 */
package com.priroto.cn.ui.sign;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.common.utils.res.StringResources;
import com.priroto.cn.R;
import com.priroto.cn.ResourceIds;
import com.priroto.cn.component.ButtonAnimator;

import java.util.HashMap;

/**
 * 功能：忘记密码
 */
public final class FindPasswordActivity
        extends AppCompatActivity implements TextWatcher {
    public static final Companion Companion = new Companion();
    /**
     * Extra name that onCreate reads for the mode flag; other code reaches it through
     * Companion.getResetPhoneKey.
     */
    private static String resetPhoneKey = "RESET_PHONE";
    private HashMap viewCache;
    private boolean isResetPhone;
    /**
     * Set only in reset-phone mode and otherwise stays null; openVerificationCodeActivity reads it
     * only in that mode.
     */
    private String token;

    public static final String getResetPhoneKey() {
        return resetPhoneKey;
    }

    /**
     * Static entry point that forwards to the private openVerificationCodeActivity on the given
     * instance; the animation callback calls it.
     */
    public static final void openVerificationCodeFor(
            FindPasswordActivity findPasswordActivity, String phone) {
        findPasswordActivity.openVerificationCodeActivity(phone);
    }

    /**
     * Reset-phone mode sends the new-phone type plus the token from onCreate; otherwise the forget
     * type is sent. The phone is attached in both cases.
     */
    private final void openVerificationCodeActivity(String newPhone) {
        Bundle bundle = new Bundle();
        if (isResetPhone) {
            bundle.putInt(VerificationCodeActivity.companion.getTYPE_KEY(), VerificationCodeActivity.companion.getRESET_PHONE_LAST());
            bundle.putString(ResetPasswordActivity.Companion.getTokenKey(), token);
        } else {
            bundle.putInt(VerificationCodeActivity.companion.getTYPE_KEY(), VerificationCodeActivity.companion.getFIND_PASSWORD());
        }

        bundle.putString(VerificationCodeActivity.companion.getPHONE_NUMBER_KEY(), newPhone);
        VerificationCodeActivity.companion.openVerificationCodeActivity(this, bundle);
    }

    private final void setupListener() {
        ((EditText) findCachedViewById(ResourceIds.ViewIds.inputPhoneEditText))
                .addTextChangedListener(this);
        ((AppCompatButton) findCachedViewById(ResourceIds.ViewIds.findPwdNextButton))
                .setOnClickListener(
                        new View.OnClickListener() {
                            public final void onClick(View it) {
                                final String phone = ((EditText) findCachedViewById(ResourceIds.ViewIds.inputPhoneEditText)).getText().toString();
                                // Shorter input does nothing. The phone is captured here at click
                                // time, so edits made during the 1000 ms animation are not sent.
                                if (phone.length() >= 11) {
                                    ButtonAnimator.reveal(FindPasswordActivity.this, (AppCompatButton) findCachedViewById(ResourceIds.ViewIds.findPwdNextButton))
                                            .withColor(R.color.white).withDuration(1000L)
                                            .start(new ButtonAnimator.AnimationListener() {
                                                @Override
                                                public final void onAnimationEnd() {
                                                    // Runs only when the reveal animation ends, so
                                                    // navigation starts after the animation rather than
                                                    // on the tap.
                                                    openVerificationCodeFor(FindPasswordActivity.this, phone);
                                                }
                                            });
                                }

                            }
                        });
    }

    /**
     * On a miss it calls findViewById and stores the result even when it is null. A null entry
     * reads back as a miss, so a missing id is looked up again on every call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    public void afterTextChanged(Editable s) {
        // Only an exact length enables the button: 10 characters disables it, 11 enables it, and
        // 12 disables it again.
        if (s.length() == 11) {
            ((AppCompatButton) findCachedViewById(ResourceIds.ViewIds.findPwdNextButton)).setEnabled(true);
            ((AppCompatButton) findCachedViewById(ResourceIds.ViewIds.findPwdNextButton))
                    .setBackgroundResource(R.drawable.login_button_solid_shape);
        } else {
            ((AppCompatButton) findCachedViewById(ResourceIds.ViewIds.findPwdNextButton)).setEnabled(false);
            ((AppCompatButton) findCachedViewById(ResourceIds.ViewIds.findPwdNextButton))
                    .setBackgroundResource(R.drawable.login_button_solid_gray_shape);
        }

    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag defaults to false when the extra is absent, which selects the find-password
        // flow.
        isResetPhone = getIntent().getBooleanExtra(Companion.getResetPhoneKey(), false);
        setContentView(R.layout.activity_find_password);
        // This must follow setContentView because the header view is found in that layout.
        if (isResetPhone) {
            ((AppCompatTextView) findCachedViewById(ResourceIds.ViewIds.headerTextView))
                    .setText(StringResources.INSTANCE.getString(R.string.new_phone_num));
            token = getIntent().getStringExtra(ResetPasswordActivity.Companion.getTokenKey());
        }

        // Runs after setContentView because every listener is attached to a view found in the
        // layout.
        setupListener();
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Static holder exposing the reset-phone key getter. Its constructor is private, so the static
     * Companion field is its only instance.
     */
    public static final class Companion {
        public final String getResetPhoneKey() {
            return FindPasswordActivity.getResetPhoneKey();
        }

        private Companion() {
        }
    }
}
