/*
 * Base activity. onCreate builds the presenter first so that initView, setupListener and loadData
 * can use it. A lazily made map from view id to view lets repeated lookups skip findViewById, and
 * the map is emptied on destroy.
 */
package com.priroto.cn.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.HashMap;

/**
 * The screens' base: creates the presenter, then lets the screen set its view, its listeners and
 * load its data, in that order.
 */
public abstract class MvpActivity<P> extends AppCompatActivity {
    private P presenter;
    private HashMap<Integer, View> viewCache;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = onCreatePresenter();
        initView(savedInstanceState);
        setupListener();
        loadData();
    }

    public abstract P onCreatePresenter();

    public abstract void initView(@Nullable Bundle savedInstanceState);

    public void setupListener() {
    }

    public void loadData() {
    }

    /** Lets the screen draw under a transparent status bar. */
    public void transparentStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public P getPresenter() {
        return presenter;
    }

    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A miss, including a cached null, calls findViewById again. An id that is not in the
        // layout is stored as null and looked up anew on every call.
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

    @Override
    protected void onDestroy() {
        // The map is emptied on destroy so that it holds no views past the activity.
        clearViewCache();
        super.onDestroy();
    }
}
