package com.priroto.cn.ui.user

import com.priroto.cn.module.IUploadView

/** What ProfilePresenter reports to the profile screen: the profile saved, the avatar saved, an image uploaded. */
interface IEditProfileView : IUploadView {
    fun editDone()

    fun saveHeaderDone()
}
