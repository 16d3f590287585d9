/*
 * Shows the user's collections as two swipeable pages, one built from the single beans and one
 * from the multiple beans, with a radio group acting as tabs. initView installs the layout and
 * toolbar, and loadData asks the presenter for the collections. The pages exist only after
 * callbackCollections receives the data, hides the progress bar and attaches a TabPagerAdapter to
 * the ViewPager. setupListener makes the toolbar navigation close the screen and keeps the
 * ViewPager and the radio buttons mirroring each other in both directions. All views are looked up
 * through findCachedViewById, which memoizes lookups in viewCache until clearViewCache empties it.
 */
package com.priroto.cn.ui.account.keep;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.priroto.cn.R;
import com.priroto.cn.ResourceIds;
import com.priroto.cn.base.MvpActivity;
import com.priroto.cn.bean.Collections;
import com.priroto.cn.ui.adapter.TabPagerAdapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CollectionActivity extends MvpActivity<CollectionPresenter>
        implements ICollectionView {
    /**
     * Map from view id to View. It is created lazily on the first lookup, so it stays null until
     * then, and clearViewCache allows for that.
     */
    private HashMap viewCache;
    /**
     * Pages handed to TabPagerAdapter. Index 0 is the single page and index 1 the multiple page,
     * which the radio and page listeners rely on.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private TabPagerAdapter adapter;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_collection);
        setSupportActionBar((Toolbar) findCachedViewById(ResourceIds.id.toolbar));

        ActionBar actionBar = getSupportActionBar();
        // setSupportActionBar above should have installed the toolbar, so a missing action bar is
        // treated as a hard failure rather than skipped.
        if (actionBar == null) {
            throw new NullPointerException();
        }
        actionBar.setDisplayShowTitleEnabled(false);
    }

    @Override
    public void callbackCollections(@NotNull Collections collections) {
        ((ProgressBar) findCachedViewById(ResourceIds.id.progressBar)).setVisibility(View.GONE);

        // The order of these two adds fixes the page indexes: single at 0 and multiple at 1,
        // matching setCurrentItem(0) and setCurrentItem(1) in setupListener.
        this.fragments.add((Fragment) SingleFragment.Companion.newInstance(collections.getSingleBeans()));
        this.fragments.add((Fragment) MultipleFragment.Companion.newInstance(collections.getMultipleBeans()));

        FragmentManager fragmentManager = getSupportFragmentManager();
        List<? extends Fragment> fragmentsList = (List<? extends Fragment>) this.fragments;
        adapter = new TabPagerAdapter(fragmentManager, fragmentsList);

        ((ViewPager) findCachedViewById(ResourceIds.id.viewpager)).setAdapter((PagerAdapter) this.adapter);
    }

    @Override
    public void loadData() {
        // Starts the fetch held by the presenter. The pages are built only when
        // callbackCollections receives the data.
        getPresenter().getCollections();
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    @NotNull
    public CollectionPresenter onCreatePresenter() {
        return new CollectionPresenter((ICollectionView) this);
    }

    @Override
    public void setupListener() {
        ((Toolbar) findCachedViewById(ResourceIds.id.toolbar))
                .setNavigationOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CollectionActivity.this.finish();
            }
        });

        // Keep the radio buttons in sync with the visible page
        ((ViewPager) findCachedViewById(ResourceIds.id.viewpager))
                .addOnPageChangeListener((ViewPager.OnPageChangeListener) (
                        new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Position 0 checks the single button and any other position
                                // checks the multiple button. Both buttons are set explicitly, so
                                // exactly one ends up checked after a swipe.
                                if (position == 0) {
                                    ((RadioButton) CollectionActivity.this.findCachedViewById(ResourceIds.id.singleView)).setChecked(true);
                                    ((RadioButton) CollectionActivity.this.findCachedViewById(ResourceIds.id.multipleView)).setChecked(false);
                                } else {
                                    ((RadioButton) CollectionActivity.this.findCachedViewById(ResourceIds.id.multipleView)).setChecked(true);
                                    ((RadioButton) CollectionActivity.this.findCachedViewById(ResourceIds.id.singleView)).setChecked(false);
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        }));

        ((RadioGroup) findCachedViewById(ResourceIds.id.radioGroup))
                .setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener) (new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Maps the checked button id to a page index, 0 for single and 1 for
                        // multiple. Any other id leaves the pager where it is.
                        if (checkedId == R.id.singleView) {
                            ((ViewPager) CollectionActivity.this.findCachedViewById(ResourceIds.id.viewpager)).setCurrentItem(0);
                        } else if (checkedId == R.id.multipleView) {
                            ((ViewPager) CollectionActivity.this.findCachedViewById(ResourceIds.id.viewpager)).setCurrentItem(1);
                        }
                    }
                }));
    }

    @Override
    public View findCachedViewById(int id) {
        // The cache is created on first use, so lookups work even before anything else touched
        // viewCache.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // On a miss the findViewById result is stored. A null result is stored too, and because
        // get returns null for it, the next call looks it up again.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
