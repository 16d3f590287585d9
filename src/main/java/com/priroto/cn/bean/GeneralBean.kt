package com.priroto.cn.bean

/** The server's general answer: a token (sign-in, code checks), a url (uploads) or the id of what was saved. */
class GeneralBean {
    var token: String = ""
    var url: String = ""
    var id: String = ""
}
