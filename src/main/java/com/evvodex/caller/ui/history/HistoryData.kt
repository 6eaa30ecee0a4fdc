/*
 * Holds one mutable history entry: image id, title, a nullable comparable time_or_num,
 * identifiers, dates, status and name fields.
 */
package com.evvodex.caller.ui.history

data class HistoryData(
        var image:Int,
        var title:String,
        var time_or_num: Comparable<*>?,
        var id:String,
        var date:String,
        var status:String,
        var statusDate:String,
        var statusId:String,
        var name:String,
        var surname: String ) {
}
