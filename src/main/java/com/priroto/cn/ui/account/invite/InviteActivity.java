/*
 * Builds the poster list from the Invite that InvitePresenter returns. Both loadData and
 * onActivityResult call invites(). The callback keeps the Invite in a field and installs a new
 * TemplateAdapter with the QR code, the templates and this activity as long-click listener. The
 * kept Invite then feeds addClick, which hands the materials, sayings, QR code and first
 * template's id to CustomPictureActivity. So addClick needs callback to have run first and needs
 * at least one template.
 */
package com.priroto.cn.ui.account.invite;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.ImageSaver;

import com.priroto.cn.R;
import com.priroto.cn.base.BaseRecyclerViewActivity;
import com.priroto.cn.bean.Invite;
import com.priroto.cn.module.component.ShareContentBean;
import com.priroto.cn.module.component.ShareDialog;

import org.jetbrains.annotations.NotNull;

/**
 * Invite friends: the poster templates with the user's QR code, avatar and name. A long press on
 * a poster shares it, the custom button starts a poster of the user's own, and the foot opens the
 * invite records.
 */
public final class InviteActivity extends BaseRecyclerViewActivity<InvitePresenter> implements InviteView, TemplateAdapter.OnItemLongClick {
    /**
     * Null until the first callback; read by addClick.
     */
    private Invite invite;

    @Override
    public InvitePresenter onCreatePresenter() {
        return new InvitePresenter(this);
    }

    @Override
    public void onInit() {
        super.onInit();
        setTitle(R.string.invite_friends);
        // Inflated against the recycler view but not attached (false), so the footer gets layout
        // params that fit the list while addFootView does the actual adding.
        View recordsView = LayoutInflater.from(this).inflate(R.layout.footer_invite, (ViewGroup) getRecyclerView(), false);
        recordsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InviteActivity.this, InviteRecordActivity.class));
            }
        });
        addFootView(recordsView);
    }

    @Override
    public void loadData() {
        getPresenter().invites();
    }

    @Override
    public void callback(@NotNull Invite inviteFriend) {
        invite = inviteFriend;
        // A fresh adapter per answer, so a reload after a custom poster was saved shows the new
        // template list in full.
        TemplateAdapter adapter = new TemplateAdapter();
        adapter.setQrcode(inviteFriend.getQrcode());
        adapter.setTemplates(inviteFriend.getTemplates());
        adapter.setOnItemLongClick(this);
        getRecyclerView().setAdapter(adapter);
        showContent();
    }

    /** Shares the poster as drawn. */
    @Override
    public void longClick(@NotNull View itemView, @NotNull View contentView, int position) {
        ShareContentBean content = new ShareContentBean();
        // Shares a bitmap captured from contentView, that is, the poster as currently laid out on
        // screen; itemView and position go unused.
        content.setThumbBitmap(ImageSaver.INSTANCE.captureView(contentView));
        content.setTitle(getString(R.string.Priroto));
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setContent(content);
        shareDialog.show(getSupportFragmentManager(), "InviteActivity");
    }

    @Override
    public void addClick() {
        // Reads invite without a null check and takes element 0 of the templates, so invite must
        // be set and its template list must not be empty.
        CustomPictureActivity.Companion.intentTo(this, invite.getMaterials(), invite.getSayings(), invite.getQrcode(),
                invite.getTemplates().get(0).getId());
    }

    /** A custom poster was saved: the templates are loaded again with it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is compared, not requestCode. The reload arrives through callback,
        // which rebuilds the adapter.
        if (resultCode == CustomPictureActivity.Companion.getIMAGE_RESULT_CODE()) {
            getPresenter().invites();
        }
    }
}
