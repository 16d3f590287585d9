/*
 * Invite records screen: loadData asks InviteRecordPresenter for the records. callbackData puts a
 * new InviteRecordAdapter over the returned list and then switches to the content view.
 */
package com.priroto.cn.ui.account.invite;

import com.priroto.cn.R;
import com.priroto.cn.base.BaseRecyclerViewActivity;
import com.priroto.cn.bean.InviteRecordBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/** The friends the user invited and the points each brought. */
public final class InviteRecordActivity extends BaseRecyclerViewActivity<InviteRecordPresenter> implements InviteRecordView {

    @Override
    public InviteRecordPresenter onCreatePresenter() {
        return new InviteRecordPresenter(this);
    }

    @Override
    public void onInit() {
        super.onInit();
        setTitle(R.string.invite_record);
    }

    @Override
    public void loadData() {
        getPresenter().inviteRecords();
    }

    @Override
    public void callbackData(@NotNull List<InviteRecordBean> list) {
        // The list goes to the adapter as given; showContent runs even when it is empty.
        getRecyclerView().setAdapter(new InviteRecordAdapter(list));
        showContent();
    }
}
