package app.core.model

/** A local search: one row of DownloadDatabase's search_records table. */
class SearchRecord(var uid: String = "") {
    var id: Int = 0
    var time: Int = 0
    var content: String? = null
}
