/*
 * Bottom dialog for choosing how to buy a course: pay for the whole course or exchange. Each tap
 * on the two option rows flips both checkboxes, and each tap on a checkbox sets the other to its
 * inverse, so the pair behaves as two exclusive options. Confirming opens the pay guide when the
 * "all" box is checked, or the exchange screen otherwise, then dismisses. Views are looked up
 * through an id-to-view cache that is emptied when the view is destroyed.
 */
package com.priroto.cn.ui.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.priroto.cn.R;
import com.priroto.cn.ResourceIds;
import com.priroto.cn.bean.CourseBean;
import com.priroto.cn.module.BaseData;
import com.priroto.cn.ui.account.exchange_course.ExchangeActivity;
import com.priroto.cn.ui.account.guide.PayGuideActivity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 选择支付方式
 */

public final class PurchaseMethodDialog extends DialogFragment {
    /**
     * Maps Integer view ids to views found in the current root view.
     */
    private HashMap viewCache;

    /**
     * Started from the fragment with request code 0, so any result goes to this fragment.
     */
    private final void startExchangeActivity() {
        Intent intent = new Intent((Context) this.getActivity(), ExchangeActivity.class);
        this.startActivityForResult(intent, 0);
    }

    /**
     * Puts price, pay guide and account from the shared BaseData into extras. It is started from
     * the activity, so any result goes to the activity, not this dialog.
     */
    private final void startPayGuideActivity() {
        Intent intent = new Intent((Context) this.getActivity(), PayGuideActivity.class);
        String key = PayGuideActivity.Companion.getKeyPrice();
        CourseBean data = BaseData.Companion.getInstance().getData();
        intent.putExtra(key, data.getPrice());
        key = PayGuideActivity.Companion.getKeyPayGuide();
        data = BaseData.Companion.getInstance().getData();
        intent.putExtra(key, data.getPay_guide());
        key = PayGuideActivity.Companion.getKeyAccount();
        data = BaseData.Companion.getInstance().getData();
        // The cast picks the putExtra overload that takes a Serializable.
        intent.putExtra(key, (Serializable) data.getAccount());
        this.getActivity().startActivityForResult(intent, 0);
    }

    /**
     * Returns the cached view when present. Otherwise it looks the id up in the current root and
     * caches the result. It returns null without caching when there is no view yet.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) this.viewCache = new HashMap();
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        View result = view;
        if (view == null) {
            view = this.getView();
            result = view;
            if (view == null) return null;
            result = view.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), result);
        }
        return result;
    }

    /**
     * Called from onDestroyView so views from a destroyed layout are never returned later.
     */
    public void clearViewCache() {
        if (this.viewCache != null) this.viewCache.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title, with the bottom-dialog style.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Matches STYLE_NO_TITLE set in onCreate.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside or pressing back dismisses the dialog.
        this.getDialog().setCanceledOnTouchOutside(true);
        this.getDialog().setCancelable(true);

        return inflater.inflate(R.layout.dialog_shop_method, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window attributes are adjusted here, once the dialog exists.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // The dialog spans the bottom edge, on a transparent window background.
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A row tap flips both boxes, keeping them opposite.
        this.getCachedView(ResourceIds.ViewIds.shopAllView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CheckBox) getCachedView(ResourceIds.ViewIds.shopWithExchangedCheckView))
                        .setChecked(!((CheckBox) getCachedView(ResourceIds.ViewIds.shopWithExchangedCheckView)).isChecked());
                ((CheckBox) getCachedView(ResourceIds.ViewIds.shopAllCheckView))
                        .setChecked(!((CheckBox) getCachedView(ResourceIds.ViewIds.shopAllCheckView)).isChecked());
            }
        });
        this.getCachedView(ResourceIds.ViewIds.shopWithExchanged).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CheckBox) getCachedView(ResourceIds.ViewIds.shopWithExchangedCheckView))
                        .setChecked(!((CheckBox) getCachedView(ResourceIds.ViewIds.shopWithExchangedCheckView)).isChecked());
                ((CheckBox) getCachedView(ResourceIds.ViewIds.shopAllCheckView))
                        .setChecked(!((CheckBox) getCachedView(ResourceIds.ViewIds.shopAllCheckView)).isChecked());
            }
        });
        // A checkbox tap has already toggled the box itself, so only the other box is set to its
        // inverse.
        this.getCachedView(ResourceIds.ViewIds.shopWithExchangedCheckView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CheckBox) getCachedView(ResourceIds.ViewIds.shopAllCheckView))
                        .setChecked(!((CheckBox) getCachedView(ResourceIds.ViewIds.shopWithExchangedCheckView)).isChecked());
            }
        });
        this.getCachedView(ResourceIds.ViewIds.shopAllCheckView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CheckBox) getCachedView(ResourceIds.ViewIds.shopWithExchangedCheckView))
                        .setChecked(!((CheckBox) getCachedView(ResourceIds.ViewIds.shopAllCheckView)).isChecked());
            }
        });
        this.getCachedView(ResourceIds.ViewIds.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.getCachedView(ResourceIds.ViewIds.sureButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the "all" box decides the route. Either way the dialog closes.
                if (((CheckBox) getCachedView(ResourceIds.ViewIds.shopAllCheckView)).isChecked()) {
                    startPayGuideActivity();
                } else {
                    startExchangeActivity();
                }
                dismiss();
            }
        });
    }
}
