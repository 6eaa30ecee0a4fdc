package com.evvodex.caller

import android.database.sqlite.SQLiteDatabase
import com.evvodex.caller.database.HistoryItemDatabase
import com.evvodex.caller.database.SmsHistoryItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = resetDatabase()

    @Test
    fun freshDatabaseHoldsThreeTemplatesAndTakesSeveralSms() = runBlocking(Dispatchers.IO) {
        val database = HistoryItemDatabase.getDatabase(context)
        assertEquals(3, database.smsItemDao().allSmsItems().first().size)

        for (text in listOf("first", "second")) {
            database.smsHistoryItemDao().insertSmsHistoryItem(SmsHistoryItem().apply {
                phone_number = "600100200"; content = text; type = "outgoing"
            })
        }
        val stored = database.smsHistoryItemDao().getSmsPerPersonHistory("600100200").first()
        assertEquals(listOf("second", "first"), stored.map { it.content })
    }

    @Test
    fun versionTwelveDatabaseOpensAtThirteenWithItsRowsKept() = runBlocking(Dispatchers.IO) {
        val file = context.getDatabasePath("HistoryItemDatabase")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            listOf(
                "CREATE TABLE HistoryTable (do_call INTEGER NOT NULL, do_answer INTEGER NOT NULL, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, phone_number TEXT NOT NULL, call_time TEXT NOT NULL, call_date TEXT NOT NULL, status TEXT NOT NULL, statusId TEXT NOT NULL, statusDate TEXT NOT NULL)",
                "CREATE TABLE SmsTable (sms_content TEXT NOT NULL, sms_id INTEGER NOT NULL, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, UNIQUE (sms_id))",
                "CREATE UNIQUE INDEX index_SmsTable_sms_id ON SmsTable (sms_id)",
                "CREATE TABLE PersonTable (first_name TEXT NOT NULL, surname TEXT NOT NULL, api_key TEXT NOT NULL, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, address TEXT NOT NULL DEFAULT '', phone_number TEXT NOT NULL DEFAULT '', user_id INTEGER NOT NULL DEFAULT 0)",
                "CREATE UNIQUE INDEX index_PersonTable_user_id ON PersonTable (user_id)",
                "CREATE TABLE SmsHistoryTable (phone_number TEXT NOT NULL, sms_time TEXT NOT NULL, sms_date TEXT NOT NULL, content TEXT NOT NULL, type TEXT NOT NULL, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
                "CREATE TABLE ContactTable (first_name TEXT NOT NULL, phone_number TEXT NOT NULL, surname TEXT NOT NULL, order_date TEXT NOT NULL, order_id TEXT NOT NULL, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, UNIQUE (phone_number))",
                "CREATE UNIQUE INDEX index_ContactTable_phone_number ON ContactTable (phone_number)",
                "INSERT INTO HistoryTable (do_call, do_answer, phone_number, call_time, call_date, status, statusId, statusDate) VALUES (1, 1, '600100200', '00:01:05', '2026-12-01 10:00', 'wychodzące', '', '')",
                "INSERT INTO SmsHistoryTable (phone_number, sms_time, sms_date, content, type) VALUES ('600100200', '10:02:00', '2026-12-01', 'Dzień dobry', 'outgoing')",
            ).forEach(db::execSQL)
            db.version = 12
        }

        val database = HistoryItemDatabase.getDatabase(context)
        val call = database.historyItemDao().allHistoryItems().first().single()
        assertEquals("600100200" to "", call.phone_number to call.name)
        val sms = database.smsHistoryItemDao().wholeSmsHistory().first().single()
        assertEquals("Dzień dobry", sms.content)
        assertEquals(13, database.openHelper.readableDatabase.version)
    }
}
