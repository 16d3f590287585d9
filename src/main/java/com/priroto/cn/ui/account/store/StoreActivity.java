package com.priroto.cn.ui.account.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.utils.res.StringResources;
import com.priroto.cn.R;
import com.priroto.cn.ResourceIds;
import com.priroto.cn.base.BaseRecyclerViewActivity;
import com.priroto.cn.bean.Product;
import com.priroto.cn.bean.Profile;
import com.priroto.cn.bean.StoreBean;
import com.priroto.cn.module.BaseData;
import com.priroto.cn.ui.WebViewActivity;
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder;
import com.priroto.cn.widget.adapter.HeaderAdapter;

import app.util.DateUtil;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.List;

/*
  My Store
 */
@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = {"\0>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J\u0010\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000bH\u0016J\b\u0010\f\u001a\u00020\tH\u0016J\u0012\u0010\r\u001a\u00020\u000e2\b\u0010\u000f\u001a\u0004\u0018\u00010\u0010H\u0016J\b\u0010\u0011\u001a\u00020\u0002H\u0016J\b\u0010\u0012\u001a\u00020\tH\u0016J\u0012\u0010\u0013\u001a\u00020\u000e2\b\u0010\u0014\u001a\u0004\u0018\u00010\u0015H\u0016R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0007\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0016"}, d2 = {"Lcom/priroto/cn/ui/account/store/StoreActivity;", "Lcom/priroto/cn/base/BaseRecyclerViewActivity;", "Lcom/priroto/cn/ui/account/store/StorePresenter;", "Lcom/priroto/cn/ui/account/store/IStoreView;", "()V", "footView", "Landroid/view/View;", "headerView", "callbackGoods", "", "data", "Lcom/priroto/cn/bean/StoreBean;", "loadData", "onCreateOptionsMenu", "", "menu", "Landroid/view/Menu;", "onCreatePresenter", "onInit", "onOptionsItemSelected", "item", "Landroid/view/MenuItem;", "app_release"})
public final class StoreActivity extends BaseRecyclerViewActivity<StorePresenter> implements IStoreView {
    private View headerView;
    private View footView;
    private HashMap viewCache;

    @Override
    public void onInit() {
        super.onInit();
        this.setThemeColor(R.color.white);
        this.setupRecyclerView();
        this.headerView = LayoutInflater.from((Context)this).inflate(R.layout.header_view_store, (ViewGroup)this.getRecyclerView(), false);
        CoordinatorLayout baseRoot = (CoordinatorLayout)this.findCachedView(ResourceIds.ViewIds.baseRoot);
        if(baseRoot == null){
            Intrinsics.throwNpe();
        }

        baseRoot.setBackgroundColor(Color.WHITE);
        this.footView = LayoutInflater.from((Context)this).inflate(com.priroto.cn.R.layout.item_product_foot, (ViewGroup)this.getRecyclerView(), false);
    }

    @Override
    @NotNull
    public StorePresenter onCreatePresenter() {
        return new StorePresenter(this);
    }

    @Override
    public void callbackGoods(@NotNull final StoreBean data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        List<Product> products = data.getProducts();
        if(products == null){
            Intrinsics.throwNpe();
        }

        final ProductAdapter productAdapter = new ProductAdapter(products);
        RecyclerView recyclerView = this.getRecyclerView();
        if(recyclerView == null){
            Intrinsics.throwNpe();
        }

        recyclerView.setAdapter((RecyclerView.Adapter)productAdapter);
        HeaderAdapter headerAdapter = new HeaderAdapter(null, null, (RecyclerView.Adapter)productAdapter);
        String scoresTxt = null;
        StoreBean.ExpiringScores expiringScores = data.getExpiringScores();
        if(expiringScores == null){
            Intrinsics.throwNpe();
        }

        long expiringTime = expiringScores.getTime();
        if((long)0 == expiringTime) {
            scoresTxt = StringResources.INSTANCE.format(R.string.current_integral_, new Object[]{data.getScores()});
        } else {
            StringResources stringResources = StringResources.INSTANCE;
            Object[] formatArgs = new Object[3];
            formatArgs[0] = data.getScores();
            StoreBean.ExpiringScores expiringAmount = data.getExpiringScores();
            if(expiringAmount == null){
                Intrinsics.throwNpe();
            }

            formatArgs[1] = expiringAmount.getScores();
            DateUtil dateUtil = DateUtil.INSTANCE;
            StoreBean.ExpiringScores expiringDate = data.getExpiringScores();
            if(expiringDate == null){
                Intrinsics.throwNpe();
            }

            formatArgs[2] = dateUtil.toDateString(expiringDate.getTime());
            scoresTxt = stringResources.format(R.string.current_integral_expiring_integral, formatArgs);
        }

        View header = this.headerView;
        if(header == null){
            Intrinsics.throwNpe();
        }

        ((TextView)header.findViewById(com.priroto.cn.R.id.integralValueTextView)).setText((CharSequence)scoresTxt);
        headerAdapter.addHeaderView(this.headerView);
        headerAdapter.addFooterView(this.footView);
        recyclerView = this.getRecyclerView();
        if(recyclerView == null){
            Intrinsics.throwNpe();
        }

        recyclerView.setAdapter((RecyclerView.Adapter)headerAdapter);
        productAdapter.setOnItemClickListener((BaseRecyclerViewHolder.OnItemClickListener)(new BaseRecyclerViewHolder.OnItemClickListener<Product>() {
            @Override
            public void onItemClick(@NotNull Product item) {
                Intrinsics.checkParameterIsNotNull(item, "item");
                Intent intent = new Intent((Context)StoreActivity.this, StoreWebActivity.class);
                intent.putExtra(StoreWebActivity.Companion.getADDRESS_KEY(), (Parcelable)data.getAddress());
                intent.putExtra(StoreWebActivity.Companion.getSCORES_KEY(), data.getScores());
                intent.putExtra(StoreWebActivity.Companion.getPRODUCT_KEY(), (Parcelable)item);
                StoreActivity.this.startActivity(intent);
            }
        }));
        View footer = this.footView;
        if(footer == null){
            Intrinsics.throwNpe();
        }

        footer.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {

                Intent intent = new Intent((Context)StoreActivity.this, StoreWebActivity.class);
                intent.putExtra(StoreWebActivity.Companion.getADDRESS_KEY(), (Parcelable)data.getAddress());
                intent.putExtra(StoreWebActivity.Companion.getSCORES_KEY(), data.getScores());
                String commodityKey = StoreWebActivity.Companion.getPRODUCT_KEY();
                List<Product> productList = data.getProducts();
                if(productList == null){
                    Intrinsics.throwNpe();
                }

               List<Product> productsForSize = data.getProducts();
                if(productsForSize == null){
                    Intrinsics.throwNpe();
                }

                intent.putExtra(commodityKey, (Parcelable)productList.get(productsForSize.size() - 1));
                intent.putExtra(StoreWebActivity.Companion.getSHOW_BOTTOM_KEY(), false);
                StoreActivity.this.startActivity(intent);
            }
        }));
    }

    @Override
    public void loadData() {
        StorePresenter presenter = this.getPresenter();
        if(presenter == null){
            Intrinsics.throwNpe();
        }

        presenter.getGoods();
        presenter.getProfile();
    }

    @Override
    public boolean onCreateOptionsMenu(@Nullable Menu menu) {
        this.getMenuInflater().inflate(com.priroto.cn.R.menu.menu_store, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@Nullable MenuItem item) {
        if(item == null){
            Intrinsics.throwNpe();
        }

        if(item.getItemId() == com.priroto.cn.R.id.menu_integral_rule) {
            WebViewActivity.Companion webViewCompanion = WebViewActivity.companion;
            Context context = (Context)this;
            StringBuilder urlBuilder = (new StringBuilder()).append("https://api.learning.example/v3/");
            Profile profile = BaseData.Companion.getInstance().getProfile();
            if(profile == null){
                Intrinsics.throwNpe();
            }

            String scoreRuleUrl = profile.getScoreRuleUrl();
            if(scoreRuleUrl == null){
                Intrinsics.throwNpe();
            }

            urlBuilder = urlBuilder.append(scoreRuleUrl);
            webViewCompanion.open(context, urlBuilder.toString(), StringResources.INSTANCE.getString(R.string.integral_rule));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }
}
