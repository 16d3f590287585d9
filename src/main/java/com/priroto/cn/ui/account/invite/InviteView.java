/*
 * View contract that receives the loaded invite summary.
 */
package com.priroto.cn.ui.account.invite;

import com.priroto.cn.bean.Invite;

import org.jetbrains.annotations.NotNull;

public interface InviteView {

    void callback(@NotNull Invite inviteFriend);
}
