package com.priroto.cn.ui.search;

import com.priroto.cn.bean.Search;
import com.priroto.cn.bean.SearchRecord;

import org.jetbrains.annotations.NotNull;

/**
 * SearchPresenter sends search results to callbackData and recently watched records to
 * callbackRecord.
 */
public abstract interface SearchView {
    public abstract void callbackData(@NotNull Search search);

    public abstract void callbackRecord(@NotNull SearchRecord searchRecord);
}
