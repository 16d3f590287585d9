package com.priroto.cn.bean

/** The server's general answer: a token and the user id (sign-in), a token (code checks), a url (uploads) or the id of what was saved. */
class GeneralBean {
    var token: String = ""
    var url: String = ""
    var id: String = ""
}
