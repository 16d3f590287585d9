package com.priroto.cn.ui.account.invite;

import com.priroto.cn.module.IUploadView;

/** The custom-poster screen: told the saved poster's id and the url it was saved with. */
public interface ISaveCustomImageView extends IUploadView {
    void callbackId(String id, String url);

    void saveFailed();
}
