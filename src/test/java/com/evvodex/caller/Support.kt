package com.evvodex.caller

import android.os.Looper
import com.evvodex.caller.database.HistoryItemDatabase
import org.robolectric.Shadows.shadowOf

/** The database singleton outlives one test's application: close it and forget it. */
fun resetDatabase() {
    HistoryItemDatabase.INSTANCE?.close()
    HistoryItemDatabase.INSTANCE = null
}

/** Waits until Room's background work and the main looper have both settled. */
fun settle(condition: () -> Boolean = { true }) {
    val end = System.currentTimeMillis() + 10_000
    do {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    } while (System.currentTimeMillis() < end)
    throw AssertionError("condition not met in time")
}
