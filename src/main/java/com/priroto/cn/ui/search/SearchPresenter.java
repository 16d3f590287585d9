/*
 * Runs two independent asynchronous requests through a newly created SearchApi: recently watched
 * records, and course search by key. Both take the access token from the application instance and
 * report back through the same BaseResponse callback pattern. Neither call depends on the other
 * having run.
 */
package com.priroto.cn.ui.search;

import com.core.base.RetrofitClient;
import com.priroto.cn.base.BaseApplication;
import com.priroto.cn.bean.Search;
import com.priroto.cn.bean.SearchRecord;
import com.priroto.cn.module.BaseResponse;
import com.priroto.cn.module.SignOut;

import priroto.com.core.mvp.AbsPresenter;

import org.jetbrains.annotations.NotNull;

/**
 * Loads search results and recently watched records; successes go to the SearchView, failures to
 * SignOut.
 */
public final class SearchPresenter extends AbsPresenter<SearchView> {
    public SearchPresenter(@NotNull SearchView view) {
        super(view);
    }

    /**
     * Throws NullPointerException if there is no application instance. The token itself is passed
     * on without a check.
     */
    public final void loadRecords() {
        SearchApi searchApi = RetrofitClient.Companion.createService(SearchApi.class);
        BaseApplication application = BaseApplication.Companion.getInstance();
        if (application == null) {
            throw new NullPointerException();
        }
        searchApi.getRecentWatched(application.getToken()).enqueue(new BaseResponse<SearchRecord>() {
            @Override
            public void responseSuccess(@NotNull SearchRecord data) {
                view.callbackRecord(data);
            }

            @Override
            public void responseError(@NotNull String errorMessage) {
                SignOut.INSTANCE.error(errorMessage);
            }
        });
    }

    /**
     * Each call starts a new request without cancelling earlier ones, so results from overlapping
     * searches can reach callbackData in any order.
     */
    public final void search(@NotNull String key) {
        SearchApi searchApi = RetrofitClient.Companion.createService(SearchApi.class);
        BaseApplication application = BaseApplication.Companion.getInstance();
        if (application == null) {
            throw new NullPointerException();
        }
        // The key is sent unchanged, so an empty key still goes out as a request.
        searchApi.searchCourses(application.getToken(), key).enqueue(new BaseResponse<Search>() {
            @Override
            public void responseSuccess(@NotNull Search data) {
                view.callbackData(data);
            }

            @Override
            public void responseError(@NotNull String errorMessage) {
                SignOut.INSTANCE.error(errorMessage);
            }
        });
    }
}
