package com.priroto.cn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import com.priroto.cn.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\0<\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0015\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001:\u0001\u0012B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\r\u001a\u00020\u000eH\u0002J\u0012\u0010\u000f\u001a\u00020\u000e2\b\u0010\u0010\u001a\u0004\u0018\u00010\u0011H\u0014R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\"\u0010\u0005\u001a\u0016\u0012\u0004\u0012\u00020\u0007\u0018\u00010\u0006j\n\u0012\u0004\u0012\u00020\u0007\u0018\u0001`\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\t\u001a\u0004\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u000b\u001a\u0004\u0018\u00010\fX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0013", d2 = {"Lcom/priroto/cn/ui/GuideActivity;", "Landroid/support/v7/app/AppCompatActivity;", "()V", "imageIds", "", "imageViewList", "Ljava/util/ArrayList;", "Landroid/view/View;", "Lkotlin/collections/ArrayList;", "mAllPointContainer", "Landroid/widget/FrameLayout;", "mGuideCircleContainer", "Landroid/widget/LinearLayout;", "initView", "", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "GuideAdapter", "app_release"})
public final class GuideActivity extends AppCompatActivity {
    private final int[] imageIds = new int[]{R.mipmap.guide_01, R.mipmap.guide_02, R.mipmap.guide_03, R.mipmap.guide_04};
    private ArrayList<View> imageViewList;
    private LinearLayout mGuideCircleContainer;
    private FrameLayout mAllPointContainer;
    private HashMap viewCache;

    private final void initView() {
        this.imageViewList = new ArrayList<View>();
        int j = 0;
        int n = imageIds.length;
        while (j < n) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(this.imageIds[j]);
            imageViewList.add(imageView);
            j++;
        }
    }

    public View findView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View findViewById = this.findViewById(i);
            this.viewCache.put(i, findViewById);
            return findViewById;
        }
        return view;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_guide);
        final ViewPager viewPager = this.findViewById(R.id.guide_viewpager);
        this.mGuideCircleContainer = this.findViewById(R.id.guide_circle_container);
        this.mAllPointContainer = this.findViewById(R.id.guide_all_point_container);
        this.initView();
        viewPager.setAdapter(new GuideAdapter());
    }

    @Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\0\n\u0002\b\u0003\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u0080\u0004\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J \u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0016J\b\u0010\u000b\u001a\u00020\bH\u0016J\u0018\u0010\f\u001a\u00020\n2\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bH\u0016J\u0018\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\nH\u0016\u00a8\u0006\u0012", d2 = {"Lcom/priroto/cn/ui/GuideActivity$GuideAdapter;", "Landroid/support/v4/view/PagerAdapter;", "(Lcom/priroto/cn/ui/GuideActivity;)V", "destroyItem", "", "container", "Landroid/view/ViewGroup;", "position", "", "object", "", "getCount", "instantiateItem", "isViewFromObject", "", "view", "Landroid/view/View;", "object", "app_release"})
    public final class GuideAdapter extends PagerAdapter {
            @Override
            public int getCount() {
                return GuideActivity.this.imageIds.length;
            }

            @Override
            public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
                container.removeView((View) object);
            }

            @Override
            @NotNull
            public Object instantiateItem(@NotNull ViewGroup container, final int position) {
                if (GuideActivity.this.imageViewList == null) {
                    Intrinsics.throwNpe();
                }
                container.addView(GuideActivity.this.imageViewList.get(position));
                if (GuideActivity.this.imageViewList == null) {
                    Intrinsics.throwNpe();
                }
                // The last guide page opens the start page when tapped
                if (position == GuideActivity.this.imageViewList.size() - 1) {
                    if (GuideActivity.this.imageViewList == null) {
                        Intrinsics.throwNpe();
                    }
                    GuideActivity.this.imageViewList.get(position).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            Intent intent = new Intent(GuideActivity.this, StartPageActivity.class);
                            GuideActivity.this.startActivity(intent);
                            GuideActivity.this.finish();
                        }
                    });
                }
                if (GuideActivity.this.imageViewList == null) {
                    Intrinsics.throwNpe();
                }
                View o = GuideActivity.this.imageViewList.get(position);
                Intrinsics.checkExpressionValueIsNotNull(o, "imageViewList!![position]");
                return o;
            }
        }
}
