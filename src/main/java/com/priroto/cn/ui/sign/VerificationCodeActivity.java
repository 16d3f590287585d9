package com.priroto.cn.ui.sign;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import app.core.common.util.UDIDUtil;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.common.utils.res.StringResources;
import com.priroto.cn.R;
import com.priroto.cn.ResourceIds.ViewIds;
import com.priroto.cn.base.MvpActivity;
import com.priroto.cn.component.ButtonAnimator;
import com.priroto.cn.module.SignOut;
import com.priroto.cn.module.Toaster;
import com.priroto.cn.ui.sign.iview.IVerificationCodeView;
import com.priroto.cn.ui.sign.presenter.VerificationCodePresenter;
import com.priroto.cn.widget.CustomPwdWidget;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 验证码页面
 */
@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\0=\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u000e*\u0001\u0006\u0018\0 \u001f2\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003:\u0001\u001fB\u0005\u00a2\u0006\u0002\u0010\u0004J\u0010\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u000f\u001a\u00020\u0010H\u0016J\b\u0010\u0013\u001a\u00020\u0012H\u0016J\u0012\u0010\u0014\u001a\u00020\u00122\b\u0010\u0015\u001a\u0004\u0018\u00010\tH\u0016J\b\u0010\u0016\u001a\u00020\u0012H\u0016J\b\u0010\u0017\u001a\u00020\u0012H\u0002J\b\u0010\u0018\u001a\u00020\u0002H\u0016J\b\u0010\u0019\u001a\u00020\u0012H\u0016J\b\u0010\u001a\u001a\u00020\u0012H\u0002J\b\u0010\u001b\u001a\u00020\u0012H\u0016J\b\u0010\u001c\u001a\u00020\u0012H\u0002J\b\u0010\u001d\u001a\u00020\u0012H\u0016J\b\u0010\u001e\u001a\u00020\u0012H\u0016R\u0010\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0004\n\u0002\u0010\u0007R\u0010\u0010\b\u001a\u0004\u0018\u00010\tX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\f\u001a\u0004\u0018\u00010\rX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u000e\u001a\u0004\u0018\u00010\rX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u000f\u001a\u00020\u0010X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006 ", d2 = {"Lcom/priroto/cn/ui/sign/VerificationCodeActivity;", "Lcom/priroto/cn/base/MvpActivity;", "Lcom/priroto/cn/ui/sign/presenter/VerificationCodePresenter;", "Lcom/priroto/cn/ui/sign/iview/IVerificationCodeView;", "()V", "countDown", "com/priroto/cn/ui/sign/VerificationCodeActivity$countDown$1", "Lcom/priroto/cn/ui/sign/VerificationCodeActivity$countDown$1;", "extras", "Landroid/os/Bundle;", "isResend", "", "password", "", "phone", "type", "", "checkCodeFail", "", "checkCodeSuccess", "initView", "savedInstanceState", "loadData", "next", "onCreatePresenter", "registerDone", "resetPhone", "resetPhoneDone", "sendCode", "sendRegisterCodeSuccess", "setupListener", "Companion", "app_release"})
public final class VerificationCodeActivity extends MvpActivity<VerificationCodePresenter> implements IVerificationCodeView {
    // 60 second countdown before the code can be sent again
    private final CountDownTimer countDown = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onFinish() {
            ((AppCompatTextView) findCachedViewById(ViewIds.countdownTextView)).setText(StringResources.INSTANCE.getString(R.string.resend));
            isResend = true;
            cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            ((AppCompatTextView) findCachedViewById(ViewIds.countdownTextView)).setText(StringResources.INSTANCE.format(R.string.countdown_second, new Object[]{Long.valueOf(millisUntilFinished / 1000)}));
        }
    };
    private boolean isResend;
    private Bundle extras;
    private String phone;
    private String password;
    private int type;
    public static final Companion companion = new Companion(null);
    private static final int REGISTER = 1;
    private static final int RESET_PASSWORD = 3;
    private static final int FIND_PASSWORD = 4;
    private static final int RESET_PHONE = 2;
    private static final int RESET_PHONE_LAST = 5;
    @NotNull
    private static final String PHONE_NUMBER_KEY = "phone_num";
    @NotNull
    private static final String PASSWORD_KEY = "password_key";
    @NotNull
    private static final String TYPE_KEY = "type_KEY";
    private HashMap viewCache;

    @Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\0.\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u000f\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0016\u0010\u0017\u001a\u00020\u00182\u0006\u0010\u0019\u001a\u00020\u001a2\u0006\u0010\u001b\u001a\u00020\u001cR\u0014\u0010\u0003\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u0014\u0010\u0007\u001a\u00020\bX\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\nR\u0014\u0010\u000b\u001a\u00020\bX\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\f\u0010\nR\u0014\u0010\r\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u000e\u0010\u0006R\u0014\u0010\u000f\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0010\u0010\u0006R\u0014\u0010\u0011\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0012\u0010\u0006R\u0014\u0010\u0013\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0014\u0010\u0006R\u0014\u0010\u0015\u001a\u00020\bX\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0016\u0010\n\u00a8\u0006\u001d", d2 = {"Lcom/priroto/cn/ui/sign/VerificationCodeActivity$Companion;", "", "()V", "FIND_PASSWORD", "", "getFIND_PASSWORD", "()I", "PASSWORD_KEY", "", "getPASSWORD_KEY", "()Ljava/lang/String;", "PHONE_NUMBER_KEY", "getPHONE_NUMBER_KEY", "REGISTER", "getREGISTER", "RESET_PASSWORD", "getRESET_PASSWORD", "RESET_PHONE", "getRESET_PHONE", "RESET_PHONE_LAST", "getRESET_PHONE_LAST", "TYPE_KEY", "getTYPE_KEY", "openVerificationCodeActivity", "", "context", "Landroid/content/Context;", "extras", "Landroid/os/Bundle;", "app_release"})
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final int getREGISTER() {
            return VerificationCodeActivity.REGISTER;
        }

        public final int getRESET_PASSWORD() {
            return VerificationCodeActivity.RESET_PASSWORD;
        }

        public final int getFIND_PASSWORD() {
            return VerificationCodeActivity.FIND_PASSWORD;
        }

        public final int getRESET_PHONE() {
            return VerificationCodeActivity.RESET_PHONE;
        }

        public final int getRESET_PHONE_LAST() {
            return VerificationCodeActivity.RESET_PHONE_LAST;
        }

        @NotNull
        public final String getPHONE_NUMBER_KEY() {
            return VerificationCodeActivity.PHONE_NUMBER_KEY;
        }

        @NotNull
        public final String getPASSWORD_KEY() {
            return VerificationCodeActivity.PASSWORD_KEY;
        }

        @NotNull
        public final String getTYPE_KEY() {
            return VerificationCodeActivity.TYPE_KEY;
        }

        public final void openVerificationCodeActivity(@NotNull Context context, @NotNull Bundle bundle) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(bundle, "extras");
            Intent intent = new Intent(context, VerificationCodeActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    private final void checkCode() {
        String token = ((CustomPwdWidget) findCachedViewById(ViewIds.InputCodeEditText)).getText().toString();
        if (!TextUtils.isEmpty(token)) {
            VerificationCodePresenter presenter = getPresenter();
            if (presenter == null) {
                Intrinsics.throwNpe();
            }
            String str = this.phone;
            if (str == null) {
                Intrinsics.throwNpe();
            }
            presenter.sendResetPhoneLastCode(str, token);
        }
    }

    private final void goNext() {
        String code = ((CustomPwdWidget) findCachedViewById(ViewIds.InputCodeEditText)).getText().toString();
        if (code.length() >= 6) {
            ButtonAnimator.collapse((AppCompatButton) findCachedViewById(ViewIds.codeNextButton)).withProgressBar((ProgressBar) findCachedViewById(ViewIds.progressBar1)).animate();
            if (companion.getFIND_PASSWORD() == this.type) {
                VerificationCodePresenter presenter = getPresenter();
                if (presenter == null) {
                    Intrinsics.throwNpe();
                }
                String str = this.phone;
                if (str == null) {
                    Intrinsics.throwNpe();
                }
                presenter.checkCode(str, code);
            } else if (companion.getRESET_PASSWORD() == this.type) {
                VerificationCodePresenter presenter2 = getPresenter();
                if (presenter2 == null) {
                    Intrinsics.throwNpe();
                }
                presenter2.checkResetPasswordCode(code);
            } else if (companion.getRESET_PHONE() == this.type) {
                Intent intent = new Intent(this, FindPasswordActivity.class);
                intent.putExtra(ResetPasswordActivity.Companion.getTokenKey(), code);
                intent.putExtra(FindPasswordActivity.Companion.getResetPhoneKey(), true);
                startActivity(intent);
            }
        }
    }

    private final void submitCode() {
        String code = ((CustomPwdWidget) findCachedViewById(ViewIds.InputCodeEditText)).getText().toString();
        String deviceID = UDIDUtil.getUDID(this);
        if (!TextUtils.isEmpty(code)) {
            VerificationCodePresenter presenter;
            if (companion.getREGISTER() == this.type) {
                presenter = getPresenter();
                if (presenter == null) {
                    Intrinsics.throwNpe();
                }
                String str = this.phone;
                if (str == null) {
                    Intrinsics.throwNpe();
                }
                String str2 = this.password;
                if (str2 == null) {
                    Intrinsics.throwNpe();
                }
                Intrinsics.checkExpressionValueIsNotNull(deviceID, "deviceId");
                presenter.sendRegisterBody(str, str2, code, deviceID);
            } else if (companion.getRESET_PHONE() == this.type) {
                presenter = getPresenter();
                if (presenter == null) {
                    Intrinsics.throwNpe();
                }
                presenter.checkResetPhoneCode(code);
            }
        }
    }

    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }

        view = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), view);

        return view;
    }

    @Override
    public void initView(@Nullable Bundle bundle) {
        setContentView(R.layout.activity_verification_code);
        this.extras = getIntent().getExtras();
        Bundle bundle2 = this.extras;
        if (bundle2 == null) {
            Intrinsics.throwNpe();
        }
        this.phone = bundle2.getString(companion.getPHONE_NUMBER_KEY());
        bundle2 = this.extras;
        if (bundle2 == null) {
            Intrinsics.throwNpe();
        }
        this.type = bundle2.getInt(companion.getTYPE_KEY());
        ((AppCompatTextView) findCachedViewById(ViewIds.phoneNumTextView)).setText(this.phone);
    }

    @Override
    public void loadData() {
        VerificationCodePresenter presenter;
        if (companion.getREGISTER() == this.type) {
            Bundle bundle2 = this.extras;
            if (bundle2 == null) {
                Intrinsics.throwNpe();
            }
            this.password = bundle2.getString(companion.getPASSWORD_KEY());
            ((AppCompatButton) findCachedViewById(ViewIds.codeNextButton)).setVisibility(View.GONE);
            presenter = getPresenter();
            if (presenter == null) {
                Intrinsics.throwNpe();
            }
            presenter.setPath(CollectionsKt.listOf(new String[]{"user", "register"}));
            presenter = getPresenter();
            if (presenter == null) {
                Intrinsics.throwNpe();
            }
            String str = this.phone;
            if (str == null) {
                Intrinsics.throwNpe();
            }
            presenter.sendVerificationCode(str);
        } else if (companion.getFIND_PASSWORD() == this.type) {
            presenter = getPresenter();
            if (presenter == null) {
                Intrinsics.throwNpe();
            }
            presenter.setPath(CollectionsKt.listOf(new String[]{"user", "forgot"}));
            ((AppCompatButton) findCachedViewById(ViewIds.registerDoneButton)).setVisibility(View.GONE);
            presenter = getPresenter();
            if (presenter == null) {
                Intrinsics.throwNpe();
            }
            String str = this.phone;
            if (str == null) {
                Intrinsics.throwNpe();
            }
            presenter.sendVerificationCode(str);
        } else if (companion.getRESET_PASSWORD() == this.type) {
            ((AppCompatButton) findCachedViewById(ViewIds.registerDoneButton)).setVisibility(View.GONE);
            presenter = getPresenter();
            if (presenter == null) {
                Intrinsics.throwNpe();
            }
            presenter.setPath(CollectionsKt.listOf(new String[]{"secure", "password"}));
            presenter = getPresenter();
            if (presenter == null) {
                Intrinsics.throwNpe();
            }
            String str = this.phone;
            if (str == null) {
                Intrinsics.throwNpe();
            }
            presenter.sendResetPhoneVerificationCode();
        } else if (companion.getRESET_PHONE() == this.type) {
            ((AppCompatTextView) findCachedViewById(ViewIds.checkHeader)).setText(StringResources.INSTANCE.getString(R.string.check_old_phone));
            ((AppCompatTextView) findCachedViewById(ViewIds.checkPhoneInfo)).setText(StringResources.INSTANCE.getString(R.string.check_old_phone_info));
            presenter = getPresenter();
            if (presenter == null) {
                Intrinsics.throwNpe();
            }
            presenter.setPath(CollectionsKt.listOf(new String[]{"secure", "phone"}));
            ((AppCompatButton) findCachedViewById(ViewIds.codeNextButton)).setVisibility(View.VISIBLE);
            ((AppCompatButton) findCachedViewById(ViewIds.registerDoneButton)).setVisibility(View.GONE);
            ((AppCompatTextView) findCachedViewById(ViewIds.phoneNumTextView)).setVisibility(View.GONE);
            ((AppCompatButton) findCachedViewById(ViewIds.codeNextButton)).setText(StringResources.INSTANCE.getString(R.string.next));
            presenter = getPresenter();
            if (presenter == null) {
                Intrinsics.throwNpe();
            }
            presenter.sendResetPhoneVerificationCode();
        } else if (companion.getRESET_PHONE_LAST() == this.type) {
            presenter = getPresenter();
            if (presenter == null) {
                Intrinsics.throwNpe();
            }
            presenter.setToken(getIntent().getStringExtra(ResetPasswordActivity.Companion.getTokenKey()));
            presenter.setPath(CollectionsKt.listOf(new String[]{"secure", "phone"}));
            this.phone = getIntent().getStringExtra(companion.getPHONE_NUMBER_KEY());
            ((AppCompatButton) findCachedViewById(ViewIds.codeNextButton)).setVisibility(View.GONE);
            ((AppCompatButton) findCachedViewById(ViewIds.registerDoneButton)).setVisibility(View.VISIBLE);
            ((AppCompatButton) findCachedViewById(ViewIds.registerDoneButton)).setText(StringResources.INSTANCE.getString(R.string.sure));
            presenter = getPresenter();
            if (presenter == null) {
                Intrinsics.throwNpe();
            }
            String str = this.phone;
            if (str == null) {
                Intrinsics.throwNpe();
            }
            presenter.submitNewPhone(str);
        }
        this.countDown.start();
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void sendRegisterCodeSuccess() {
    }

    @Override
    public void checkCodeSuccess() {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        String key = ResetPasswordActivity.Companion.getTokenKey();
        VerificationCodePresenter presenter = getPresenter();
        if (presenter == null) {
            Intrinsics.throwNpe();
        }
        intent.putExtra(key, presenter.getToken());
        startActivity(intent);
    }

    @Override
    public void resetPhoneDone() {
        new AlertDialog.Builder(this).setTitle(R.string.edit_success).setMessage(R.string.edit_phone_done_info).setPositiveButton(R.string.reset_sign_in, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SignOut.INSTANCE.signOut();
            }
        }).setCancelable(false).create().show();
    }

    @Override
    public void setupListener() {
        ((AppCompatTextView) findCachedViewById(ViewIds.countdownTextView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isResend) {
                    isResend = false;
                    countDown.start();
                    VerificationCodePresenter presenter = getPresenter();
                    if (presenter == null) {
                        Intrinsics.throwNpe();
                    }
                    String str = phone;
                    if (str == null) {
                        Intrinsics.throwNpe();
                    }
                    // Resent the way loadData sent it for this type.
                    if (companion.getRESET_PASSWORD() == type || companion.getRESET_PHONE() == type) {
                        presenter.sendResetPhoneVerificationCode();
                    } else if (companion.getRESET_PHONE_LAST() == type) {
                        presenter.getRegisterVerificationCode(str);
                    } else {
                        presenter.sendVerificationCode(str);
                    }
                }
            }
        });
        ((AppCompatButton) findCachedViewById(ViewIds.registerDoneButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ButtonAnimator.collapse((AppCompatButton) findCachedViewById(ViewIds.registerDoneButton)).withProgressBar((ProgressBar) findCachedViewById(ViewIds.progressBar)).animate();
                if (type == companion.getRESET_PHONE_LAST()) {
                    checkCode();
                } else {
                    submitCode();
                }
            }
        });
        ((AppCompatButton) findCachedViewById(ViewIds.codeNextButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goNext();
            }
        });
        ((CustomPwdWidget) findCachedViewById(ViewIds.InputCodeEditText)).setOnTextChangeListener(new CustomPwdWidget.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                if (text.length() == 6) {
                    ((AppCompatButton) findCachedViewById(ViewIds.registerDoneButton)).setBackgroundResource(R.drawable.login_button_solid_shape);
                    ((AppCompatButton) findCachedViewById(ViewIds.codeNextButton)).setBackgroundResource(R.drawable.login_button_solid_shape);
                } else {
                    ((AppCompatButton) findCachedViewById(ViewIds.registerDoneButton)).setBackgroundResource(R.drawable.login_button_solid_gray_shape);
                    ((AppCompatButton) findCachedViewById(ViewIds.codeNextButton)).setBackgroundResource(R.drawable.login_button_solid_gray_shape);
                }
            }
        });
        ((AppCompatImageButton) findCachedViewById(ViewIds.registerBackButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        this.countDown.cancel();
        super.onDestroy();
    }

    @NotNull
    @Override
    public VerificationCodePresenter onCreatePresenter() {
        return new VerificationCodePresenter(this);
    }

    @Override
    public void checkCodeFail(int step) {
        if (step == 1) {
            ButtonAnimator.expand((AppCompatButton) findCachedViewById(ViewIds.codeNextButton)).withProgressBar((ProgressBar) findCachedViewById(ViewIds.progressBar1)).animate();
        } else if (step == 2) {
            ButtonAnimator.expand((AppCompatButton) findCachedViewById(ViewIds.registerDoneButton)).withProgressBar((ProgressBar) findCachedViewById(ViewIds.progressBar)).animate();
        }
    }

    @Override
    public void registerDone() {
        Toaster.showToast("\u6ce8\u518c\u6210\u529f\uff0c\u8bf7\u767b\u5f55");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
