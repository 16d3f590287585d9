package com.priroto.cn.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.priroto.cn.R;

/**
 * A list screen: a toolbar, a pull-to-refresh RecyclerView (with an empty view) and a foot area
 * below it. Creates the presenter, reads the intent, sets up (onInit), then loads; paged screens
 * get their next page through onLoadMore when the list is scrolled to its end.
 */
public abstract class BaseRecyclerViewActivity<P> extends AppCompatActivity {
    private P presenter;
    private Toolbar toolbar;
    private ViewGroup containerView;
    private ViewGroup footView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    private int pageIndex = 1;
    private boolean loadMoreEnabled = true;
    private boolean loading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_recyclerview);
        presenter = onCreatePresenter();
        getIntentData(getIntent());
        onInit();
        setupListener();
        loadData();
    }

    public abstract P onCreatePresenter();

    public void getIntentData(Intent intent) {
    }

    /** Finds the views, makes the toolbar the action bar and sets the list up. */
    public void onInit() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        containerView = findViewById(R.id.containerView);
        footView = findViewById(R.id.footView);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyView);
        setupRecyclerView();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadMoreEnabled = true;
                loadData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                if (loadMoreEnabled && !loading && dy > 0
                        && manager.findLastVisibleItemPosition() == manager.getItemCount() - 1) {
                    loading = true;
                    onLoadMore();
                }
            }
        });
    }

    /** A vertical list. */
    public void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    public void setupListener() {
    }

    public void loadData() {
    }

    /** Moves to the next page; the screen then loads it. */
    public void onLoadMore() {
        pageIndex++;
    }

    /** Shows the refresh indicator for the first page (onCreate loads it). */
    public void startRefresh() {
        pageIndex = 1;
        refreshLayout.setRefreshing(true);
    }

    /** A page arrived: the indicator stops and the next page may be asked for. */
    public void finishLoading() {
        loading = false;
        refreshLayout.setRefreshing(false);
    }

    /** The next page failed: steps back so that scrolling again retries it. */
    public void showLoadMoreError() {
        pageIndex--;
        finishLoading();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void showEmptyView() {
        finishLoading();
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    public void showContent() {
        finishLoading();
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void setThemeColor(int colorRes) {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ViewGroup getContainerView() {
        return containerView;
    }

    /** Adds a view to the foot area below the list. */
    public void addFootView(View view) {
        footView.addView(view);
    }

    public P getPresenter() {
        return presenter;
    }

    public View findCachedView(int id) {
        return findViewById(id);
    }

    public void onDestroyView() {
    }

    @Override
    protected void onDestroy() {
        onDestroyView();
        super.onDestroy();
    }
}
