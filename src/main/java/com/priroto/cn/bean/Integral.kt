package com.priroto.cn.bean

/** GET scores: the user's own points and the users ranked by points. */
class Integral {
    var scores: Int = 0
    var ranking: List<IntegralRanking>? = null

    class IntegralRanking {
        var nickname: String? = null
        var headPicture: String? = null
        var scores: Int = 0
    }
}
