package com.priroto.cn.ui.main;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.common.utils.res.StringResources;
import com.priroto.cn.R;
import com.priroto.cn.ResourceIds;
import com.priroto.cn.base.AbsFragment;
import com.priroto.cn.bean.AnalysisBean;
import com.priroto.cn.ui.adapter.TabPagerAdapter;
import com.priroto.cn.ui.main.presenter.ExamplePresenter;
import com.priroto.cn.ui.main.presenter.IExampleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0005\u0018\0 \u000e2\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003:\u0001\u000eB\u0005\u00a2\u0006\u0002\u0010\u0004J\u0010\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bH\u0016J\b\u0010\t\u001a\u00020\nH\u0016J\b\u0010\u000b\u001a\u00020\u0006H\u0016J\b\u0010\f\u001a\u00020\u0002H\u0016J\b\u0010\r\u001a\u00020\u0006H\u0016\u00a8\u0006\u000f", d2 = {"Lcom/priroto/cn/ui/main/ExampleFragment;",
        "Lcom/priroto/cn/base/BaseFragment;", "Lcom/priroto/cn/ui/main/presenter/ExamplePresenter;",
        "Lcom/priroto/cn/ui/main/presenter/IExampleView;", "()V", "callbackTypes", "", "data",
        "Lcom/priroto/cn/bean/AnalysisBean;", "getLayoutId", "", "loadData", "onCreatePresenter", "setupListener",
        "Companion", "app_release"})
public final class ExampleFragment extends AbsFragment<ExamplePresenter> implements IExampleView {
    private HashMap viewCache;
    public static final Companion Companion = new Companion(null);

    @Override
    public void callbackTypes(@org.jetbrains.annotations.NotNull AnalysisBean analysisBean) {
        Intrinsics.checkParameterIsNotNull(analysisBean, "data");
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        String url = analysisBean.getUrl();
        if (url == null) {
            Intrinsics.throwNpe();
        }
        fragments.add(AnalysisFragment.Companion.newInstance("", url));
        ((TabLayout) findView(ResourceIds.id.tabLayout)).addTab(((TabLayout) findView(ResourceIds.id.tabLayout)).newTab().setText(StringResources.INSTANCE.getString(R.string.main)));
        titles.add(StringResources.INSTANCE.getString(R.string.main));
        List<AnalysisBean.Type> types = analysisBean.getTypes();
        if (types == null) {
            Intrinsics.throwNpe();
        }
        for (AnalysisBean.Type type : types) {
            String name = type.getName();
            if (name == null) {
                Intrinsics.throwNpe();
            }
            titles.add(name);
            String id = type.getId();
            if (id == null) {
                Intrinsics.throwNpe();
            }
            String url2 = analysisBean.getUrl();
            if (url2 == null) {
                Intrinsics.throwNpe();
            }
            fragments.add(AnalysisFragment.Companion.newInstance(id, url2));
            ((TabLayout) findView(ResourceIds.id.tabLayout)).addTab(((TabLayout) findView(ResourceIds.id.tabLayout)).newTab().setText(type.getName()));
        }
        ViewPager viewPager = (ViewPager) findView(ResourceIds.id.viewpager);
        FragmentManager fragmentManager = getChildFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "childFragmentManager");
        viewPager.setAdapter(new TabPagerAdapter(fragmentManager, fragments, titles));
        ((TabLayout) findView(ResourceIds.id.tabLayout)).setupWithViewPager((ViewPager) findView(ResourceIds.id.viewpager));
    }

    @Override
    public int getLayoutId() {
        return R.layout.example_fragment;
    }

    @Override
    public void loadData() {
        ExamplePresenter presenter = getPresenter();
        if (presenter == null) {
            Intrinsics.throwNpe();
        }
        presenter.getAnalysis(1);
    }

    @Override
    public void setupListener() {
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public ExamplePresenter onCreatePresenter() {
        return new ExamplePresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public View findView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
            return view;
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0003\u001a\u00020\u0004\u00a8\u0006\u0005", d2 = {"Lcom/priroto/cn/ui/main/ExampleFragment$Companion;",
            "", "()V", "newInstance", "Landroid/support/v4/app/Fragment;", "app_release"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @org.jetbrains.annotations.NotNull
        public static final Fragment newInstance() {
            return new ExampleFragment();
        }
    }
}
