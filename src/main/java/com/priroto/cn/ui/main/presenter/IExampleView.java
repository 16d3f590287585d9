/*
 * ExamplePresenter hands it the whole analysis bean from one page request.
 */
package com.priroto.cn.ui.main.presenter;

import com.core.base.IView;
import com.priroto.cn.bean.AnalysisBean;

public interface IExampleView extends IView {
    void callbackTypes(AnalysisBean analysisBean);
}
