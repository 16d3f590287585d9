package com.priroto.cn.bean

import java.io.Serializable

/** The course catalogue (GET course/list), kept in BaseData. */
class CourseBean : Serializable {
    var ad: List<AdBean>? = null
    var types: List<ParentTypes>? = null
    var polyConfig: PolyConfig? = null
    var public_phone: String? = null
    var price: Int = 0
    var pay_guide: String? = null
    var account: Account? = null

    /** The bank account the pay guide names. */
    class Account : Serializable {
        var name: String? = null
        var bank: String? = null
        var number: String? = null
    }
}
