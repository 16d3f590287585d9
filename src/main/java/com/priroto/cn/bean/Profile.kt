package com.priroto.cn.bean

/** The signed-in user's profile (GET profile), kept in BaseData. scoreRuleUrl is relative to the site. */
class Profile {
    var account: AccountBean? = null
    var scoreRuleUrl: String? = null
}
