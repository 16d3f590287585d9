package com.priroto.cn.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.common.utils.res.StringResources;
import com.priroto.cn.R;
import com.priroto.cn.ResourceIds;
import com.priroto.cn.base.BaseRecyclerFragment;
import com.priroto.cn.bean.AnalysisBean;
import com.priroto.cn.ui.WebViewActivity;
import com.priroto.cn.ui.adapter.AnalysisAdapter;
import com.priroto.cn.ui.main.presenter.AnalysisPresenter;
import com.priroto.cn.ui.main.presenter.IAnalysisView;
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder;
import com.priroto.cn.widget.adapter.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 分析页面 相关
 */
@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\0@\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\u0010!\n\u0002\b\u0006\u0018\0  2\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003:\u0001 B\u0005\u00a2\u0006\u0002\u0010\u0004J\u0016\u0010\u0019\u001a\u00020\u001a2\f\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\r0\u001bH\u0016J\b\u0010\u001c\u001a\u00020\u001aH\u0016J\b\u0010\u001d\u001a\u00020\u0002H\u0016J\b\u0010\u001e\u001a\u00020\u001aH\u0016J\b\u0010\u001f\u001a\u00020\u001aH\u0016R\u001c\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\nR*\u0010\u000b\u001a\u0012\u0012\u0004\u0012\u00020\r0\fj\b\u0012\u0004\u0012\u00020\r`\u000eX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000f\u0010\u0010\"\u0004\b\u0011\u0010\u0012R\u001c\u0010\u0013\u001a\u0004\u0018\u00010\u0014X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0015\u0010\u0016\"\u0004\b\u0017\u0010\u0018\u00a8\u0006!", d2 = {"Lcom/priroto/cn/ui/main/AnalysisFragment;",
        "Lcom/priroto/cn/base/BaseRecyclerFragment;", "Lcom/priroto/cn/ui/main/presenter/AnalysisPresenter;",
        "Lcom/priroto/cn/ui/main/presenter/IAnalysisView;", "()V", "adapter", "Lcom/priroto/cn/ui/adapter/AnalysisAdapter;",
        "getAdapter", "()Lcom/priroto/cn/ui/adapter/AnalysisAdapter;", "setAdapter",
        "(Lcom/priroto/cn/ui/adapter/AnalysisAdapter;)V", "analysis", "Ljava/util/ArrayList;",
        "Lcom/priroto/cn/bean/AnalysisBean$Analysis;", "Lkotlin/collections/ArrayList;", "getAnalysis",
        "()Ljava/util/ArrayList;", "setAnalysis", "(Ljava/util/ArrayList;)V", "shareUrl", "", "getShareUrl",
        "()Ljava/lang/String;", "setShareUrl", "(Ljava/lang/String;)V", "callback", "", "", "loadData",
        "onCreatePresenter", "onLoadFail", "setupListener", "Companion", "app_release"})
public final class AnalysisFragment extends BaseRecyclerFragment<AnalysisPresenter> implements IAnalysisView {
    @org.jetbrains.annotations.Nullable
    private AnalysisAdapter adapter;

    @org.jetbrains.annotations.Nullable
    private String shareUrl;

    @org.jetbrains.annotations.NotNull
    private ArrayList<AnalysisBean.Analysis> analysis = new ArrayList<>();
    private HashMap viewCache;
    public static final Companion Companion = new Companion(null);

    @org.jetbrains.annotations.NotNull
    private static String TYPE_ID = "TYPE_ID";

    @org.jetbrains.annotations.NotNull
    private static String SHARE_URL = "share_url";

    @Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0016\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\u00042\u0006\u0010\f\u001a\u00020\u0004R\u0014\u0010\u0003\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u0014\u0010\u0007\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\u0006\u00a8\u0006\r", d2 = {"Lcom/priroto/cn/ui/main/AnalysisFragment$Companion;",
            "", "()V", "SHARE_URL", "", "getSHARE_URL", "()Ljava/lang/String;", "TYPE_ID", "getTYPE_ID", "newInstance",
            "Landroid/support/v4/app/Fragment;", "typeId", "shareUrl", "app_release"})
    public static final class Companion {
        @org.jetbrains.annotations.NotNull
        public final String getTYPE_ID() {
            return AnalysisFragment.TYPE_ID;
        }

        @org.jetbrains.annotations.NotNull
        public final String getSHARE_URL() {
            return AnalysisFragment.SHARE_URL;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @org.jetbrains.annotations.NotNull
        public final Fragment newInstance(@org.jetbrains.annotations.NotNull String typeId, @org.jetbrains.annotations.NotNull String shareUrl) {
            Intrinsics.checkParameterIsNotNull(typeId, "typeId");
            Intrinsics.checkParameterIsNotNull(shareUrl, "shareUrl");
            Bundle bundle = new Bundle();
            AnalysisFragment analysisFragment = new AnalysisFragment();
            bundle.putString(getTYPE_ID(), typeId);
            bundle.putString(getSHARE_URL(), shareUrl);
            analysisFragment.setArguments(bundle);
            return analysisFragment;
        }
    }

    @org.jetbrains.annotations.Nullable
    public final AnalysisAdapter getAdapter() {
        return this.adapter;
    }

    public final void setAdapter(@org.jetbrains.annotations.Nullable AnalysisAdapter analysisAdapter) {
        this.adapter = analysisAdapter;
    }

    public final void setShareUrl(@org.jetbrains.annotations.Nullable String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @org.jetbrains.annotations.NotNull
    public final ArrayList<AnalysisBean.Analysis> getAnalysis() {
        return this.analysis;
    }

    public final void setAnalysis(@org.jetbrains.annotations.NotNull ArrayList<AnalysisBean.Analysis> analysis) {
        Intrinsics.checkParameterIsNotNull(analysis, "<set-?>");
        this.analysis = analysis;
    }

    @Override
    public void callback(@org.jetbrains.annotations.NotNull List<AnalysisBean.Analysis> list) {
        Intrinsics.checkParameterIsNotNull(list, "analysis");
        int size = list.size();
        AnalysisPresenter presenter = getPresenter();
        if (presenter == null) {
            Intrinsics.throwNpe();
        }
        setLoadMoreEnabled(size >= presenter.pageSize);
        finishRefreshing();
        if (getPage() != 1) {
            int rangeStart = this.analysis.size();
            this.analysis.addAll(list);
            AnalysisAdapter analysisAdapter = this.adapter;
            if (analysisAdapter == null) {
                Intrinsics.throwNpe();
            }
            analysisAdapter.notifyItemRangeInserted(rangeStart, list.size());
            return;
        }
        this.analysis.clear();
        this.analysis.addAll(list);
        this.adapter = new AnalysisAdapter(this.analysis);
        AnalysisAdapter analysisAdapter = this.adapter;
        if (analysisAdapter == null) {
            Intrinsics.throwNpe();
        }
        analysisAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener<AnalysisBean.Analysis>() {
            @Override
            public void onItemClick(@org.jetbrains.annotations.NotNull AnalysisBean.Analysis analysis) {
                Intrinsics.checkParameterIsNotNull(analysis, "data");
                String targetType = analysis.getTargetType();
                if (targetType == null) {
                    Intrinsics.throwNpe();
                }
                String url = Intrinsics.areEqual(targetType, "DETAIL") ? "https://api.example/v3/analysis/detail?id=" + analysis.getId() : analysis.getUrl();
                Activity activity = AnalysisFragment.this.getHostActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                }
                if (url == null) {
                    Intrinsics.throwNpe();
                }
                String shareUrl = AnalysisFragment.this.getShareUrl();
                if (shareUrl == null) {
                    Intrinsics.throwNpe();
                }
                String share = shareUrl + analysis.getId();
                String brief = analysis.getBrief();
                if (brief == null) {
                    Intrinsics.throwNpe();
                }
                WebViewActivity.Companion.start(activity, url, share, brief, true);
            }
        });
        ((RecyclerView) findView(ResourceIds.id.recycler)).addItemDecoration(new DividerItemDecoration(StringResources.INSTANCE.getDrawable(R.drawable.line_divider)));
        ((RecyclerView) findView(ResourceIds.id.recycler)).setAdapter(this.adapter);
    }

    @org.jetbrains.annotations.Nullable
    public final String getShareUrl() {
        return this.shareUrl;
    }

    @Override
    public void loadData() {
        String typeId = getArguments().getString(Companion.getTYPE_ID());
        this.shareUrl = getArguments().getString(Companion.getSHARE_URL());
        if (TextUtils.isEmpty(typeId)) {
            AnalysisPresenter presenter = getPresenter();
            if (presenter == null) {
                Intrinsics.throwNpe();
            }
            presenter.getAnalysis(getPage());
            return;
        }
        AnalysisPresenter presenter = getPresenter();
        if (presenter == null) {
            Intrinsics.throwNpe();
        }
        presenter.getAnalysisWithType(getPage(), typeId);
    }

    @Override
    public void onLoadFail() {
        showErrorView();
    }

    @Override
    public void setupListener() {
        super.setupListener();
        autoRefresh();
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public AnalysisPresenter onCreatePresenter() {
        return new AnalysisPresenter(this);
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
}
