package com.priroto.cn.ui.account.keep;

import com.core.base.IView;
import com.priroto.cn.bean.Collections;

import org.jetbrains.annotations.NotNull;

/** The user's favourites (CollectionActivity), as CollectionPresenter reports them. */
public interface ICollectionView extends IView {
    void callbackCollections(@NotNull Collections collections);
}
