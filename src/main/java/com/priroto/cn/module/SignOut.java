package com.priroto.cn.module;

import app.core.common.util.Logger;
import android.content.Context;
import android.content.Intent;

import com.core.base.storage.KeyValueStore;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.ui.sign.LoginActivity;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = {"\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006J\u0006\u0010\u0007\u001a\u00020\u0004\u00a8\u0006\b"}, d2 = {"Lcom/priroto/cn/module/SignOut;", "", "()V", "error", "", "errorMessage", "", "signOut", "app_release"})
public final class SignOut {
    public static final SignOut INSTANCE;

    public final void signOut() {
        KeyValueStore.INSTANCE.remove("address_key");
        KeyValueStore.INSTANCE.remove("token_key");
        KeyValueStore.INSTANCE.remove("userId_key");
        BaseApplication application = BaseApplication.Companion.getInstance();
        if (application == null) {
            Intrinsics.throwNpe();
        }

        application.setLoginState();
        BaseData.Companion.getInstance().setData(null);
        BaseData.Companion.getInstance().setProfile(null);
        Context context = BaseApplication.Companion.getInstance();
        if (context == null) {
            Intrinsics.throwNpe();
        }

        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        application = BaseApplication.Companion.getInstance();
        if (application == null) {
            Intrinsics.throwNpe();
        }

        application.startActivity(intent);
    }

    public final void error(@NotNull String errorMessage) {
        Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
        Toaster.showToast(errorMessage);
        Logger.error("errorMessage == >" + errorMessage);
    }

    private SignOut() {
    }

    static {
        INSTANCE = new SignOut();
    }
}
