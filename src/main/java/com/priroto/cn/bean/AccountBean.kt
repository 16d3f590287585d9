package com.priroto.cn.bean

import java.io.Serializable

/** The user's account as the profile shows it (Profile.account; EditProfileActivity's PROFILE_KEY extra). */
class AccountBean : Serializable {
    var phone: String? = null
    var nickname: String? = null
    var realName: String? = null
    var email: String? = null
    var qq: String? = null
    var weiXin: String? = null
    var industry: String? = null
    var companyName: String? = null
    var intention: String? = null
    var avatar: String? = null
}
