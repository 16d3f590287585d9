package com.priroto.cn.bean

/** The server's general answer: a token (sign-in, code checks) or a url (uploads). */
class GeneralBean {
    var token: String = ""
    var url: String = ""
}
