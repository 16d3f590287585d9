package com.priroto.cn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import com.priroto.cn.R;
import com.priroto.cn.ResourceIds;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.base.MvpActivity;
import com.priroto.cn.component.ButtonAnimator;
import com.priroto.cn.ui.main.MainActivity;
import com.priroto.cn.ui.sign.LoginActivity;
import com.priroto.cn.ui.sign.RegisterActivity;
import com.priroto.cn.ui.sign.iview.ILoginView;
import com.priroto.cn.ui.sign.presenter.LoginPresenter;

import app.core.common.util.UDIDUtil;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J\u0012\u0010\u0005\u001a\u00020\u00062\b\u0010\u0007\u001a\u0004\u0018\u00010\bH\u0016J\b\u0010\t\u001a\u00020\u0006H\u0016J\b\u0010\n\u001a\u00020\u0006H\u0016J\b\u0010\u000b\u001a\u00020\u0006H\u0016J\b\u0010\f\u001a\u00020\u0002H\u0016J\b\u0010\r\u001a\u00020\u0006H\u0016\u00a8\u0006\u000e", d2 = {"Lcom/priroto/cn/ui/StartPageActivity;", "Lcom/priroto/cn/base/MvpActivity;", "Lcom/priroto/cn/ui/sign/presenter/LoginPresenter;", "Lcom/priroto/cn/ui/sign/iview/ILoginView;", "()V", "initView", "", "savedInstanceState", "Landroid/os/Bundle;", "loadData", "loginFail", "loginSuccess", "onCreatePresenter", "setupListener", "app_release"})
public final class StartPageActivity extends MvpActivity<LoginPresenter> implements ILoginView {
    private HashMap viewCache;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_spash);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setupListener() {
        this.findCachedViewById(ResourceIds.ViewIds.openLoginButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LoginActivity.companion.openLoginActivity(StartPageActivity.this);
            }
        });
        this.findCachedViewById(ResourceIds.ViewIds.openRegisterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                StartPageActivity.this.startActivity(new Intent(StartPageActivity.this, RegisterActivity.class));
            }
        });
        // Tourist login uses the device id
        this.findCachedViewById(ResourceIds.ViewIds.openTouristView).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ButtonAnimator.collapse((TextView) (StartPageActivity.this.findCachedViewById(ResourceIds.ViewIds.openTouristView))).withProgressBar((ProgressBar) (StartPageActivity.this.findCachedViewById(ResourceIds.ViewIds.progressBar))).animate();
                LoginPresenter loginPresenter = StartPageActivity.this.getPresenter();
                if (loginPresenter == null) {
                    Intrinsics.throwNpe();
                }
                String uuid = UDIDUtil.getUDID(StartPageActivity.this);
                Intrinsics.checkExpressionValueIsNotNull(uuid, "UDIDUtil.getUDID(this@StartPageActivity)");
                loginPresenter.signWithTourists(uuid);
            }
        });
    }

    @Override
    @NotNull
    public LoginPresenter onCreatePresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void loginSuccess() {
        BaseApplication baseApplication = BaseApplication.Companion.getInstance();
        if (baseApplication == null) {
            Intrinsics.throwNpe();
        }
        baseApplication.setLoginState();
        ButtonAnimator.reveal(this, this.findCachedViewById(ResourceIds.ViewIds.openTouristView)).withColor(R.color.white).withDuration(500L).start(new ButtonAnimator.AnimationListener() {
            @Override
            public final void onAnimationEnd() {
                StartPageActivity.this.startActivity(new Intent(StartPageActivity.this, MainActivity.class));
                StartPageActivity.this.finish();
            }
        });
    }

    @Override
    public void loginFail() {
        ButtonAnimator.expand((TextView) (this.findCachedViewById(ResourceIds.ViewIds.openTouristView))).withProgressBar((ProgressBar) (this.findCachedViewById(ResourceIds.ViewIds.progressBar))).animate();
    }

    @Override
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View findViewById = this.findViewById(i);
            this.viewCache.put(i, findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
