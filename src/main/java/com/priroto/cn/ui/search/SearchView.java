/*
 * Receives course search results and recently watched records from SearchPresenter on success.
 */
package com.priroto.cn.ui.search;

import com.priroto.cn.bean.Search;
import com.priroto.cn.bean.SearchRecord;

import org.jetbrains.annotations.NotNull;

public interface SearchView {
    void callbackData(@NotNull Search search);

    void callbackRecord(@NotNull SearchRecord searchRecord);
}
