package com.priroto.cn.module;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priroto.cn.R;
import com.priroto.cn.base.BaseApplication;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = {"\0*\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u001e\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nJ\u001e\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u000b\u001a\u00020\f2\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nJ\u0016\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\n\u00a8\u0006\r"}, d2 = {"Lcom/priroto/cn/module/Glide;", "", "()V", "with", "", "context", "Landroid/content/Context;", "path", "", "imageView", "Landroid/widget/ImageView;", "fragment", "Landroid/support/v4/app/Fragment;", "app_release"})
public final class Glide {
    public static Glide INSTANCE;

    public final void with(@NotNull Context context, @NotNull String path, @NotNull ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(path, "path");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        com.bumptech.glide.Glide.with(context).load(path).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.place_holder_bg).crossFade().into(imageView);
    }

    public final void with(@NotNull Fragment fragment, @NotNull String path, @NotNull ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        Intrinsics.checkParameterIsNotNull(path, "path");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        com.bumptech.glide.Glide.with(fragment).load(path).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.place_holder_bg).crossFade().centerCrop().into(imageView);
    }

    public final void with(@NotNull String path, @NotNull ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        com.bumptech.glide.Glide.with(BaseApplication.Companion.getInstance()).load(path).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.place_holder_bg).crossFade().centerCrop().into(imageView);
    }

    private Glide() {
        INSTANCE = this;
    }

    static {
        new Glide();
    }
}
