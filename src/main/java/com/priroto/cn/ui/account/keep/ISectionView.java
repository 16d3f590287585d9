package com.priroto.cn.ui.account.keep;

import com.core.base.IView;
import com.priroto.cn.bean.Section;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/** The kept sections of one course (SectionActivity), as SectionPresenter reports them. */
public interface ISectionView extends IView {
    void callbackSections(@NotNull List<Section> sections);

    void deleteDone();
}
