package com.priroto.cn.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.HashMap;

/** A screen with its own layout: sets it, creates the presenter, then sets up and loads. */
public abstract class BaseActivity<P> extends AppCompatActivity {
    private P presenter;
    private HashMap<Integer, View> viewCache;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        presenter = onCreatePresenter();
        initView();
        setupListener();
        loadData();
    }

    public abstract int getLayoutId();

    public abstract P onCreatePresenter();

    public void initView() {
    }

    public void setupListener() {
    }

    public void loadData() {
    }

    @Nullable
    public P getPresenter() {
        return presenter;
    }

    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
