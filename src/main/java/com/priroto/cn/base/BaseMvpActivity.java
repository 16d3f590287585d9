package com.priroto.cn.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * A screen whose listeners need its intent data: creates the presenter, sets the content, reads
 * the intent, then binds the listeners (MvpActivity's order, with the intent read before binding).
 */
public abstract class BaseMvpActivity extends MvpActivity<Object> {

    public abstract Object createPresenter();

    public abstract void onCreateContent(@Nullable Bundle bundle);

    public abstract void loadIntentData();

    public abstract void bindListeners();

    @Override
    public Object onCreatePresenter() {
        return createPresenter();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        onCreateContent(savedInstanceState);
        loadIntentData();
    }

    @Override
    public void setupListener() {
        bindListeners();
    }
}
