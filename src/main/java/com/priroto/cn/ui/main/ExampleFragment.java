package com.priroto.cn.ui.main;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import c.i.b.ah;
import c.i.b.u;
import c.t;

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

@t(a = 1, b = {1, 1, 8}, c = {1, 0, 2}, d = "\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0005\u0018\0 \u000e2\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003:\u0001\u000eB\u0005\u00a2\u0006\u0002\u0010\u0004J\u0010\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bH\u0016J\b\u0010\t\u001a\u00020\nH\u0016J\b\u0010\u000b\u001a\u00020\u0006H\u0016J\b\u0010\f\u001a\u00020\u0002H\u0016J\b\u0010\r\u001a\u00020\u0006H\u0016\u00a8\u0006\u000f", e = {"Lcom/priroto/cn/ui/main/ExampleFragment;",
        "Lcom/priroto/cn/base/BaseFragment;", "Lcom/priroto/cn/ui/main/presenter/ExamplePresenter;",
        "Lcom/priroto/cn/ui/main/presenter/IExampleView;", "()V", "callbackTypes", "", "data",
        "Lcom/priroto/cn/bean/AnalysisBean;", "getLayoutId", "", "loadData", "onCreatePresenter", "setupListener",
        "Companion", "app_release"})
public final class ExampleFragment extends AbsFragment<ExamplePresenter> implements IExampleView {
    private HashMap viewCache;
    public static final Companion Companion = new Companion((u) null);

    @Override
    public void callbackTypes(@org.c.a.d_2 AnalysisBean analysisBean) {
        ah.f((Object) analysisBean, "data");
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        AnalysisFragment.Companion companion = AnalysisFragment.Companion;
        String url = analysisBean.getUrl();
        if (url == null) {
            ah.a();
        }
        arrayList.add(companion.newInstance("", url));
        ((TabLayout) findView(ResourceIds.id.tabLayout)).addTab(((TabLayout) findView(ResourceIds.id.tabLayout)).newTab().setText((CharSequence) com.d.a.a.a_2.a.b(R.string.main)));
        arrayList2.add(com.d.a.a.a_2.a.b(R.string.main));
        List<AnalysisBean.Type> types = analysisBean.getTypes();
        if (types == null) {
            ah.a();
        }
        for (AnalysisBean.Type type : types) {
            String name = type.getName();
            if (name == null) {
                ah.a();
            }
            arrayList2.add(name);
            AnalysisFragment.Companion companion2 = AnalysisFragment.Companion;
            String id = type.getId();
            if (id == null) {
                ah.a();
            }
            String url2 = analysisBean.getUrl();
            if (url2 == null) {
                ah.a();
            }
            arrayList.add(companion2.newInstance(id, url2));
            ((TabLayout) findView(ResourceIds.id.tabLayout)).addTab(((TabLayout) findView(ResourceIds.id.tabLayout)).newTab().setText((CharSequence) type.getName()));
        }
        ViewPager viewPager = (ViewPager) findView(ResourceIds.id.viewpager);
        FragmentManager fragmentManager = getFragmentManager();
        ah.b(fragmentManager, "fragmentManager");
        viewPager.setAdapter(new TabPagerAdapter(fragmentManager, arrayList, arrayList2));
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
            ah.a();
        }
        presenter.getAnalysis(1);
    }

    @Override
    public void setupListener() {
    }

    @Override
    @org.c.a.d_2
    public ExamplePresenter onCreatePresenter() {
        return new ExamplePresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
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

    @t(a = 1, b = {1, 1, 8}, c = {1, 0, 2}, d = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0003\u001a\u00020\u0004\u00a8\u0006\u0005", e = {"Lcom/priroto/cn/ui/main/ExampleFragment$Companion;",
            "", "()V", "newInstance", "Landroid/support/v4/app/Fragment;", "app_release"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(u uVar) {
            this();
        }

        @org.c.a.d_2
        public final Fragment newInstance() {
            return new ExampleFragment();
        }
    }
}
