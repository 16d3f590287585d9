package com.priroto.cn.bean

/** GET store: the products, the user's points, the points about to expire and the user's address (null when none). */
class StoreBean {
    var products: List<Product>? = null
    var scores: Int = 0
    var address: AddressBean? = null
    var expiringScores: ExpiringScores? = null

    /** Points that expire at time (ms; 0 when none expire). */
    class ExpiringScores {
        var time: Long = 0
        var scores: Int = 0
    }
}
