package com.priroto.cn.bean

/** GET study/histories: one page of the play history, split into today's rows and earlier ones. */
class Record {
    var recordWithToday: List<HistoryRecordBean>? = null
    var recordWithEarlier: List<HistoryRecordBean>? = null
}
