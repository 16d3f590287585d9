/*
 * Base for fragments that have a presenter. onCreateView inflates the subclass's layout.
 * onViewCreated then creates the presenter and runs setupListener and loadData in that order, so
 * both hooks can already use the presenter and the views. mActivity is captured on attach.
 */
package com.priroto.cn.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** The fragments' base: inflates the layout, creates the presenter, then sets up and loads. */
public abstract class AbsFragment<P> extends Fragment {
    private P presenter;
    protected Activity mActivity;
    protected View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = onCreatePresenter();
        setupListener();
        loadData();
    }

    public abstract int getLayoutId();

    public abstract P onCreatePresenter();

    public void setupListener() {
    }

    public void loadData() {
    }

    public P getPresenter() {
        return presenter;
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * Searches only the fragment's current view, so it gives null before onCreateView has returned
     * or once the view is gone.
     */
    public View findViewById(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    public void clearViewCache() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clearViewCache is an empty hook here. It runs after the view is torn down, for
        // subclasses that keep view references.
        clearViewCache();
    }
}
