package com.priroto.cn.ui.account.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.priroto.cn.R;
import com.priroto.cn.base.AbsFragment;
import com.priroto.cn.bean.Product;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = {"\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\u0018\0 \u000e2\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0001\u000eB\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010\b\u001a\u00020\tH\u0016J\b\u0010\n\u001a\u00020\u000bH\u0016J\b\u0010\f\u001a\u00020\u000bH\u0016J\b\u0010\r\u001a\u00020\u000bH\u0016R\"\u0010\u0004\u001a\u0016\u0012\u0004\u0012\u00020\u0006\u0018\u00010\u0005j\n\u0012\u0004\u0012\u00020\u0006\u0018\u0001`\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u000f"}, d2 = {"Lcom/priroto/cn/ui/account/store/VirtualFragment;", "Lcom/priroto/cn/base/BaseFragment;", "", "()V", "products", "Ljava/util/ArrayList;", "Lcom/priroto/cn/bean/Product;", "Lkotlin/collections/ArrayList;", "getLayoutId", "", "loadData", "", "onCreatePresenter", "setupListener", "Companion", "app_release"})
public final class VirtualFragment extends AbsFragment<Object> {
   public static final VirtualFragment.Companion companion = new VirtualFragment.Companion(null);
   private ArrayList<Product> products;
   private HashMap viewCache;

   // This page creates no presenter
   @Override
   public Object onCreatePresenter() {
      return Unit.INSTANCE;
   }

   @Override
   public void loadData() {
      Bundle arguments = this.getArguments();
      this.products = arguments.getParcelableArrayList("list");
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   @Override
   public void setupListener() {
   }

   @Override
   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if(cache != null) {
         cache.clear();
      }

   }

   @Override
   public View findViewById(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(Integer.valueOf(id));
      View view = cached;
      if(cached == null) {
         View root = this.getView();
         view = cached;
         if(root != null) {
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
         }
      }

      return view;
   }

   @Override
   public int getLayoutId() {
      return R.layout.base_recyclerview;
   }

   @Metadata(
      mv = {1, 1, 8},
      bv = {1, 0, 2},
      d1 = {"\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u001e\u0010\u0003\u001a\u00020\u00042\u0016\u0010\u0005\u001a\u0012\u0012\u0004\u0012\u00020\u00070\u0006j\b\u0012\u0004\u0012\u00020\u0007`\b\u00a8\u0006\t"},
      d2 = {"Lcom/priroto/cn/ui/account/store/VirtualFragment$Companion;", "", "()V", "newInstance", "Landroid/support/v4/app/Fragment;", "products", "Ljava/util/ArrayList;", "Lcom/priroto/cn/bean/Product;", "Lkotlin/collections/ArrayList;", "app_release"}
   )
   public static final class Companion {
      @NotNull
      public final Fragment newInstance(@NotNull ArrayList<Product> products) {
         Intrinsics.checkParameterIsNotNull(products, "products");
         Bundle bundle = new Bundle();
         bundle.putParcelableArrayList("list", products);
         VirtualFragment fragment = new VirtualFragment();
         fragment.setArguments(bundle);
         return fragment;
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
