package com.priroto.cn.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/** An MvpActivity with its own layout: sets it, then lets the screen set up its views. */
public abstract class BaseActivity<P> extends MvpActivity<P> {

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(getLayoutId());
        initView();
    }

    public abstract int getLayoutId();

    public void initView() {
    }
}
