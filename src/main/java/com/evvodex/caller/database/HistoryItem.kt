/*
 * Room entity for HistoryTable, holding one call record with flags for placed and answered calls,
 * plus name, number, time, date and status text; ids grow with each insert, and the history query
 * uses them for newest-first order.
 */
package com.evvodex.caller.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "HistoryTable")
 class HistoryItem {
    /**
     * Booleans are stored as INTEGER 0/1; do_answer arrived with migration 8→9.
     */
    @ColumnInfo(name = "do_call") var do_call: Boolean = false

    @ColumnInfo(name = "do_answer") var do_answer: Boolean = false

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id") var id: Int = 0

    @ColumnInfo(name = "name") var name: String = ""

    @ColumnInfo(name = "surname") var surname: String = ""

    @ColumnInfo(name = "phone_number") var phone_number: String = ""

    @ColumnInfo(name = "call_time") var call_time: String = ""

    @ColumnInfo(name = "call_date") var call_date: String = ""

    @ColumnInfo(name = "status") var status: String = ""

    @ColumnInfo(name = "statusId") var statusId: String = ""

    @ColumnInfo(name = "statusDate") var statusDate: String = ""
}
