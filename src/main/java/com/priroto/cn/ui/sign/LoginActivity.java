/*
 * Hosts two login fragments, by password and by code, in a ViewPager linked to a TabLayout, and
 * wires a back button and a register link. It fills the MvpActivity hooks: initView builds the
 * pager and tabs, setupListener wires the buttons, and the presenter and data hooks do nothing.
 * LoginCompanion.openLoginActivity starts it with a bottom-enter animation. The finish override
 * plays the matching exit animation, so closing through back or through the register link both use
 * it.
 */
package com.priroto.cn.ui.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.TextView;

import com.common.utils.res.StringResources;
import com.priroto.cn.R;
import com.priroto.cn.ResourceIds;
import com.priroto.cn.base.MvpActivity;
import com.priroto.cn.ui.adapter.TabPagerAdapter;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/**
 * 功能：登录页面
 */
public final class LoginActivity extends MvpActivity<Object> {
    public static final LoginCompanion companion = new LoginCompanion();
    private HashMap viewCache;

    @Override
    public View findCachedViewById(int i) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // i is boxed into an Integer key. A null lookup result is stored and then treated as a
        // miss, so it is looked up again next time.
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void initView(Bundle bundle) {
        setContentView(R.layout.activity_login);
        ViewPager viewPager = (ViewPager) findCachedViewById(ResourceIds.ViewIds.viewpager);
        FragmentManager fm = getSupportFragmentManager();
        // Fragment order sets page order: page 0 is password login and page 1 is code login. The
        // title list passed to the adapter follows the same order. The tabs are added and then
        // linked to the pager with setupWithViewPager.
        Fragment[] fragmentArr = new Fragment[]{new LoginByPasswordFragment(), new LoginByCodeFragment()};
        viewPager.setAdapter(new TabPagerAdapter(fm, CollectionsKt.listOf(fragmentArr),
                CollectionsKt.listOf(new String[]{StringResources.INSTANCE.getString(R.string.login_by_password), StringResources.INSTANCE.getString(R.string.login_by_code)})));
        ((TabLayout) findCachedViewById(ResourceIds.ViewIds.tabLayout)).addTab(((TabLayout) findCachedViewById(ResourceIds.ViewIds.tabLayout)).newTab().setText(StringResources.INSTANCE.getString(R.string.login_by_password)));
        ((TabLayout) findCachedViewById(ResourceIds.ViewIds.tabLayout)).addTab(((TabLayout) findCachedViewById(ResourceIds.ViewIds.tabLayout)).newTab().setText(StringResources.INSTANCE.getString(R.string.login_by_code)));
        ((TabLayout) findCachedViewById(ResourceIds.ViewIds.tabLayout)).setupWithViewPager((ViewPager) findCachedViewById(ResourceIds.ViewIds.viewpager));
    }

    /**
     * No real presenter exists. After calling the empty onPresenterCreated hook, it returns the
     * Kotlin Unit singleton as the presenter object.
     */
    @Override
    public Object onCreatePresenter() {
        onPresenterCreated();
        return Unit.INSTANCE;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setupListener() {
        ((AppCompatImageButton) findCachedViewById(ResourceIds.ViewIds.registerBackButton)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                finish();
            }
        });
        ((TextView) findCachedViewById(ResourceIds.ViewIds.openRegisterButton)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                // Finishing after starting the register screen removes login from the back stack;
                // the finish override also plays the exit animation.
                finish();
            }
        });
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public void onPresenterCreated() {
    }

    @Override
    public void finish() {
        // The transition is set right after super.finish so it applies to this close: slide out at
        // the bottom while the screen below stays put.
        super.finish();
        overridePendingTransition(R.anim.bottom_view_anim_exit, R.anim.activity_stay);
    }

    /**
     * Static launcher. Its private constructor leaves the companion field as the only instance,
     * and it pairs the start with the bottom-enter animation.
     */
    public static final class LoginCompanion {
        public final void openLoginActivity(Activity context) {
            context.startActivity(new Intent(context, LoginActivity.class));
            context.overridePendingTransition(R.anim.bottom_view_anim_enter, R.anim.activity_stay);
        }

        private LoginCompanion() {
        }
    }

}
