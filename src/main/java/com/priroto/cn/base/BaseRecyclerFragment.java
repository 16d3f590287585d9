/*
 * A paged list fragment. setupListener wires the fixed layout's recycler and swipe-refresh views
 * to the page counter, and subclasses read getPage in loadData to know which page to fetch.
 * Load-more starts disabled and turns itself off each time it fires, so after a page arrives the
 * subclass must call setLoadMoreEnabled(true) if more pages remain.
 */
package com.priroto.cn.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priroto.cn.R;

/**
 * A paged list fragment (layout base_recyclerview): pull to refresh reloads page 1, scrolling to
 * the end loads the next page while load-more is enabled.
 */
public abstract class BaseRecyclerFragment<P> extends AbsFragment<P> {
    private int page = 1;
    private boolean loadMoreEnabled;

    @Override
    public int getLayoutId() {
        return R.layout.base_recyclerview;
    }

    @Override
    public void setupListener() {
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fires only when scrolling stops with the last item visible. For example, with 20
                // items, the last visible position 19 moves page 1 to page 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && loadMoreEnabled
                        && manager.findLastVisibleItemPosition() == manager.getItemCount() - 1) {
                    // Disabling before the load keeps a second idle event from asking for the same
                    // page again.
                    loadMoreEnabled = false;
                    page++;
                    loadData();
                }
            }
        });
        ((SwipeRefreshLayout) findViewById(R.id.swipeRefresh)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets the page to 1 but leaves loadMoreEnabled as it was.
                page = 1;
                loadData();
            }
        });
    }

    public int getPage() {
        return page;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** Shows the refresh indicator for the load of page 1. */
    public void autoRefresh() {
        page = 1;
        ((SwipeRefreshLayout) findViewById(R.id.swipeRefresh)).setRefreshing(true);
    }

    public void finishRefreshing() {
        ((SwipeRefreshLayout) findViewById(R.id.swipeRefresh)).setRefreshing(false);
        findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    public void showErrorView() {
        finishRefreshing();
        findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
    }
}
