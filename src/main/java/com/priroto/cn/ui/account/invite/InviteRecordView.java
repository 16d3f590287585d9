/*
 * View contract that receives the invite record list once it has loaded.
 */
package com.priroto.cn.ui.account.invite;

import com.core.base.IView;
import com.priroto.cn.bean.InviteRecordBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface InviteRecordView extends IView {

    void callbackData(@NotNull List<InviteRecordBean> list);
}
