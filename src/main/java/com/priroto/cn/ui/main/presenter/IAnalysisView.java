/*
 * Gets one page of analyses from AnalysisPresenter, or onLoadFail after SignOut has handled the
 * error.
 */
package com.priroto.cn.ui.main.presenter;

import com.core.base.IView;
import com.priroto.cn.bean.AnalysisBean;

import java.util.List;

public interface IAnalysisView extends IView {
    void callback(List<AnalysisBean.Analysis> analysis);

    void onLoadFail();
}
