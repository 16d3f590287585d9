package com.priroto.cn.ui.user

import com.core.base.RetrofitClient
import com.priroto.cn.base.BaseApplication
import com.priroto.cn.bean.GeneralBean
import com.priroto.cn.module.BaseResponse
import com.priroto.cn.module.SignOut
import com.priroto.cn.module.UploadPresenter
import java.io.File

/**
 * Saves the profile (ProfileApi profile/save) and uploads the avatar (UploadPresenter image/upload).
 * An uploaded avatar's URL goes out with the next save, or alone through saveHeader.
 */
class ProfilePresenter(private val profileView: IEditProfileView) : UploadPresenter(profileView) {
    val params: MutableMap<String, String> = HashMap()
    private var avatarUrl: String? = null

    fun setAvatarUrl(url: String) {
        avatarUrl = url
    }

    fun uploadHeader(path: String?) {
        uploadImage(File(path!!))
    }

    fun saveProfile() {
        if (avatarUrl != null) params["avatar"] = avatarUrl!!
        save(params) { profileView.editDone() }
    }

    fun saveHeader() {
        save(mutableMapOf("avatar" to avatarUrl!!)) { profileView.saveHeaderDone() }
    }

    private fun save(fields: Map<String, String>, done: () -> Unit) {
        RetrofitClient.Companion.createService(ProfileApi::class.java)
                .saveProfile(BaseApplication.getAccount().token, fields)
                .enqueue(object : BaseResponse<GeneralBean>() {
                    override fun responseSuccess(data: GeneralBean) {
                        done()
                    }

                    override fun responseError(errorMessage: String) {
                        SignOut.INSTANCE.error(errorMessage)
                    }
                })
    }
}
