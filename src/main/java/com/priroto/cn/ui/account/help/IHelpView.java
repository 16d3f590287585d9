package com.priroto.cn.ui.account.help;

import com.core.base.IView;
import com.priroto.cn.bean.HelpBean;

import java.util.List;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

/**
 * Describe: 帮助列表视图
 *
 */
@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = {"\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0016\u0010\u0002\u001a\u00020\u00032\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00060\u0005H&\u00a8\u0006\u0007"}, d2 = {"Lcom/priroto/cn/ui/account/help/IHelpView;", "Lcom/core/base/IView;", "callData", "", "list", "", "Lcom/priroto/cn/bean/HelpBean;", "app_release"})
public interface IHelpView extends IView {
    public void callData(@NotNull List<HelpBean> list);
}
