package com.priroto.cn.bean

/** A page of the play history (GET study/histories), split into today and earlier. */
class Record {
    var recordWithToday: List<HistoryRecordBean>? = null
    var recordWithEarlier: List<HistoryRecordBean>? = null
}
