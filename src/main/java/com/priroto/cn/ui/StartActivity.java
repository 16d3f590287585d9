package com.priroto.cn.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import io.reactivex.functions.Consumer;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import com.core.base.storage.KeyValueStore;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.priroto.cn.R;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.ui.main.MainActivity;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\0'\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003*\u0001\u0004\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\b\u001a\u00020\t2\b\u0010\n\u001a\u0004\u0018\u00010\u000bH\u0014J\b\u0010\f\u001a\u00020\tH\u0014J\u0006\u0010\r\u001a\u00020\tR\u0010\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0004\n\u0002\u0010\u0005R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u000e", d2 = {"Lcom/priroto/cn/ui/StartActivity;", "Landroid/support/v7/app/AppCompatActivity;", "()V", "countDown", "com/priroto/cn/ui/StartActivity$countDown$1", "Lcom/priroto/cn/ui/StartActivity$countDown$1;", "isFirst", "", "onCreate", "", "savedInstanceState", "Landroid/os/Bundle;", "onDestroy", "startMain", "app_release"})
public final class StartActivity extends AppCompatActivity {
    private HashMap viewCache;
    private boolean isFirst;
    // On the first launch the guide is shown, otherwise the main flow starts
    private final CountDownTimer countDown = new CountDownTimer(1000L, 2000L) {
        @Override
        public void onFinish() {
            if (StartActivity.this.isFirst) {
                KeyValueStore.INSTANCE.putBoolean("isFirst", false);
                StartActivity.this.startActivity(new Intent(StartActivity.this, GuideActivity.class));
                StartActivity.this.finish();
            } else {
                StartActivity.this.startMain();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {}
    };

    public View findView(int i) {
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

    public final void startMain() {
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {

            @Override
            public final void accept(Boolean agree) {
                Intrinsics.checkExpressionValueIsNotNull(agree, "agree");
                // Only downloads need storage, so a denial still leaves the splash.
                if (!TextUtils.isEmpty(BaseApplication.Companion.getAccount().getToken())) {
                    StartActivity.this.startActivity(new Intent(StartActivity.this, MainActivity.class));
                } else {
                    StartActivity.this.startActivity(new Intent(StartActivity.this, StartPageActivity.class));
                }
                StartActivity.this.finish();
            }
        });
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_start);
        this.isFirst = KeyValueStore.INSTANCE.getBoolean("isFirst", true);
        this.countDown.start();
    }

    @Override
    protected void onDestroy() {
        this.countDown.cancel();
        super.onDestroy();
    }
}
