package com.priroto.cn.ui.account.help;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.utils.res.StringResources;
import com.priroto.cn.R;
import com.priroto.cn.bean.CourseBean;
import com.priroto.cn.bean.HelpBean;
import com.priroto.cn.module.BaseData;
import com.priroto.cn.ui.WebViewActivity;
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder;
import com.priroto.cn.widget.adapter.DividerItemDecoration;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 帮助中心
 *
 */
@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = {"\0>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010!\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 \u00142\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003:\u0001\u0014B\u0005\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u0005\u001a\u00020\u0006H\u0002J\u0016\u0010\u0007\u001a\u00020\u00062\f\u0010\b\u001a\b\u0012\u0004\u0012\u00020\n0\tH\u0016J\b\u0010\u000b\u001a\u00020\u0006H\u0016J\u0012\u0010\f\u001a\u00020\r2\b\u0010\u000e\u001a\u0004\u0018\u00010\u000fH\u0016J\b\u0010\u0010\u001a\u00020\u0002H\u0016J\u0012\u0010\u0011\u001a\u00020\r2\b\u0010\u0012\u001a\u0004\u0018\u00010\u0013H\u0016\u00a8\u0006\u0015"}, d2 = {"Lcom/priroto/cn/ui/account/help/HelpActivity;", "Lcom/priroto/cn/base/BaseRecyclerViewActivity;", "Lcom/priroto/cn/ui/account/help/HelpPresenter;", "Lcom/priroto/cn/ui/account/help/IHelpView;", "()V", "callCenter", "", "callData", "list", "", "Lcom/priroto/cn/bean/HelpBean;", "loadData", "onCreateOptionsMenu", "", "menu", "Landroid/view/Menu;", "onCreatePresenter", "onOptionsItemSelected", "item", "Landroid/view/MenuItem;", "Companion", "app_release"})
public final class HelpActivity
    extends com.priroto.cn.base.BaseRecyclerViewActivity<com.priroto.cn.ui.account.help.HelpPresenter>
    implements com.priroto.cn.ui.account.help.IHelpView {
    public static final com.priroto.cn.ui.account.help.HelpActivity.Companion Companion;
    private java.util.HashMap viewCache;

    /**
     * 拨打电话号码
     * */
    private final void dialPhone() {
        //判断是否有拨打电话权限
        RxPermissions permissions = new RxPermissions((android.app.Activity) this);
        //添加监听
        permissions.request(android.Manifest.permission.CALL_PHONE).subscribe((Consumer)(new Consumer<java.lang.Boolean>() {
            @Override
            public final void accept(java.lang.Boolean agree) {
                Intrinsics.checkExpressionValueIsNotNull(agree, "agree");
                if (agree.booleanValue()) {
                    CourseBean course = BaseData.Companion.getInstance().getData();
                    if (course == null) {
                        Intrinsics.throwNpe();
                    }
                    android.net.Uri uri = android.net.Uri.parse("tel:" + course.getPublic_phone());

                    android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_DIAL, uri);

                    intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(intent);
                }
            }
        }));
    }

    /**
     * @param list 传一个list数组新建一个帮助对象,并且当前状态值给布局
     */
    @Override
    public void callData(@NotNull java.util.List<HelpBean> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        showContent();
        com.priroto.cn.ui.account.help.HelpAdapter adapter = new com.priroto.cn.ui.account.help.HelpAdapter(list);
        //分割
        StringResources resProvider = StringResources.INSTANCE;
        RecyclerView recyclerView = this.getRecyclerView();
        if (recyclerView == null) {
            Intrinsics.throwNpe();
        }
        recyclerView.addItemDecoration((android.support.v7.widget.RecyclerView.ItemDecoration)
                new DividerItemDecoration(resProvider.getDrawable(R.drawable.divider_shape)));
        RecyclerView listView = this.getRecyclerView();
        if (listView == null) {
            Intrinsics.throwNpe();
        }
        listView.setAdapter((android.support.v7.widget.RecyclerView.Adapter)adapter);
        //点击事件
        adapter.setOnItemClickListener((BaseRecyclerViewHolder.OnItemClickListener)
                (new BaseRecyclerViewHolder.OnItemClickListener<com.priroto.cn.bean.HelpBean>() {
                    @Override
                    public void onItemClick(@NotNull com.priroto.cn.bean.HelpBean data) {
                        Intrinsics.checkParameterIsNotNull(data, "data");
                        //拼接详细链接
                        String url = "https://api.learning.example/v3/help/detail?id=" + data.getId();
                        //跳网页
                        WebViewActivity.Companion webViewCompanion = WebViewActivity.Companion;
                        android.content.Context context = (android.content.Context)HelpActivity.this;
                        String title = data.getTitle();
                        if (title == null) {
                            Intrinsics.throwNpe();
                        }
                        webViewCompanion.intentTo(context, url, title);
                    }
                }));
    }

    /**
     * 加载帮助列表数据
     */
    @Override
    public void loadData() {
        com.priroto.cn.ui.account.help.HelpPresenter presenter = super.getPresenter();
        if (presenter == null) {
            Intrinsics.throwNpe();
        }
        //get 帮助列表
        presenter.getHelpList();
    }

    @Override
    public android.view.View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public com.priroto.cn.ui.account.help.HelpPresenter onCreatePresenter() {
        return this.createPresenter();
    }

    @Override
    public boolean onCreateOptionsMenu(@Nullable android.view.Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_phone, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@Nullable android.view.MenuItem item) {
        if (item == null) {
            Intrinsics.throwNpe();
        }

        if (item.getItemId() == R.id.menu_phone) {
            this.dialPhone();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView(){
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @NotNull
    public com.priroto.cn.ui.account.help.HelpPresenter createPresenter() {
        return new com.priroto.cn.ui.account.help.HelpPresenter((com.priroto.cn.ui.account.help.IHelpView)this);
    }

    static {
        com.priroto.cn.ui.account.help.HelpActivity.Companion companion = new com.priroto.cn.ui.account.help.HelpActivity.Companion(null);
        Companion = companion;
    }

    @Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006\u00a8\u0006\u0007"}, d2 = {"Lcom/priroto/cn/ui/account/help/HelpActivity$Companion;", "", "()V", "intentToHelp", "", "context", "Landroid/content/Context;", "app_release"})
    public static final class Companion {

        private Companion() {
            super();
        }

        public final void intentToHelp(@NotNull android.content.Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            context.startActivity(new android.content.Intent(context, com.priroto.cn.ui.account.help.HelpActivity.class));
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
