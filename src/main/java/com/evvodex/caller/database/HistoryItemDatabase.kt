/*
 * Defines the app's single Room database, which holds call history, SMS templates, SMS history,
 * persons and contacts, and hands out one shared instance. getDatabase builds it lazily under a
 * lock. It registers the chain of schema migrations from version 1 up to 13, so an installed
 * database is upgraded step by step. It seeds three SMS templates only when the file is first
 * created. Room's generated code implements the abstract DAO getters, and other classes reach the
 * tables through those getters.
 */
package com.evvodex.caller.database

import android.content.Context
import android.util.Log

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Version must equal the end of the last registered migration; raising it without adding a
 * matching Migration to getDatabase makes Room throw when opening an older database, since no
 * destructive fallback is set.
 */
@Database(entities = [HistoryItem::class, SmsItem::class, SmsHistoryItem::class, PersonItem::class, ContactItem::class],
    version = 13
)
abstract class HistoryItemDatabase : RoomDatabase() {
    abstract fun historyItemDao(): HistoryItemDao
    abstract fun smsItemDao(): SmsItemDao

    abstract fun smsHistoryItemDao(): SmsHistoryItemDao

    abstract fun personItemDao(): PersonItemDao

    abstract fun contactItemDao(): ContactItemDao

    companion object {
        /**
         * Volatile makes a published instance visible to threads that read it outside the lock in
         * getDatabase.
         */
        @Volatile
        var INSTANCE: HistoryItemDatabase? = null

        /**
         * Creates SmsTable with a unique sms_id plus an explicitly named index, because Room names
         * indexes index_<table>_<column> and compares the migrated schema with the entities.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                val sqlCreateTable = """
                CREATE TABLE IF NOT EXISTS `SmsTable` (
                    `sms_content` TEXT NOT NULL,
                    `sms_id` INTEGER NOT NULL,
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    UNIQUE (`sms_id`)
                )
            """.trimIndent()
                database.execSQL(sqlCreateTable)

                val sqlCreateIndex = "CREATE UNIQUE INDEX IF NOT EXISTS `index_SmsTable_sms_id` ON `SmsTable` (`sms_id`)"
                database.execSQL(sqlCreateIndex)
            }
        }

        /**
         * Creates PersonTable; address, phone_number and user_id are added by later migrations.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                val sqlCreateTable = """
                CREATE TABLE IF NOT EXISTS `PersonTable` (
                    `first_name` TEXT NOT NULL,
                    `surname` TEXT NOT NULL,
                    `api_key` TEXT NOT NULL,
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL
                )
            """.trimIndent()
                database.execSQL(sqlCreateTable)

            }
        }

        /**
         * Creates SmsHistoryTable without the type column.
         */
        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                val sqlCreateTable = """
                CREATE TABLE IF NOT EXISTS `SmsHistoryTable` (
                    `phone_number` TEXT NOT NULL,
                    `sms_time` TEXT NOT NULL,
                    `sms_date` TEXT NOT NULL, 
                    `content` TEXT NOT NULL,
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL
                )
            """.trimIndent()
                database.execSQL(sqlCreateTable)


            }
        }

        /**
         * Declares SmsHistoryTable with a type column; IF NOT EXISTS means the statement only acts
         * when the table is absent.
         */
        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                val sqlCreateTable = """
                CREATE TABLE IF NOT EXISTS `SmsHistoryTable` (
                    `phone_number` TEXT NOT NULL,
                    `sms_time` TEXT NOT NULL,
                    `sms_date` TEXT NOT NULL, 
                    `content` TEXT NOT NULL,
                    `type` TEXT NOT NULL,
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL
                )
            """.trimIndent()
                database.execSQL(sqlCreateTable)


            }
        }

        /**
         * SQLite requires a non-null default when adding a NOT NULL column, so existing persons
         * get an empty address.
         */
        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE PersonTable ADD COLUMN address TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * Follows the same pattern as 5→6, so existing persons get an empty phone_number.
         */
        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE PersonTable ADD COLUMN phone_number TEXT NOT NULL DEFAULT ''")
            }
        }

        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                val sqlCreateTable = """
                CREATE TABLE IF NOT EXISTS `ContactTable` (
                    `first_name` TEXT NOT NULL,
                    `phone_number` TEXT NOT NULL, 
                    `surname` TEXT NOT NULL,
                    `order_date` TEXT NOT NULL,
                    `order_id` TEXT NOT NULL,
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    UNIQUE (`phone_number`)
                )
            """.trimIndent()
                database.execSQL(sqlCreateTable)

                val sqlCreateIndex = "CREATE UNIQUE INDEX IF NOT EXISTS `index_ContactTable_phone_number` ON `ContactTable` (`phone_number`)"
                database.execSQL(sqlCreateIndex)
            }
        }

        /**
         * Room stores Boolean as INTEGER, so existing call rows read back with do_answer false.
         */
        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE HistoryTable ADD COLUMN do_answer INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * Adds user_id before building the unique index on it, since the index needs the column to
         * exist first.
         */
        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                val sqlCreateTable = "ALTER TABLE PersonTable ADD COLUMN user_id INTEGER NOT NULL DEFAULT 0"
                database.execSQL(sqlCreateTable)

                val sqlCreateIndex = "CREATE UNIQUE INDEX IF NOT EXISTS `index_PersonTable_user_id` ON `PersonTable` (`user_id`)"
                database.execSQL(sqlCreateIndex)
            }
        }

        /**
         * Existing history rows get an empty statusId.
         */
        private val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE HistoryTable ADD COLUMN statusId TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * Existing history rows get an empty statusDate.
         */
        private val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE HistoryTable ADD COLUMN statusDate TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * SQLite's ADD COLUMN takes one column per statement, hence seven separate statements:
         * name and surname go to both history tables, and the status fields go to SmsHistoryTable.
         */
        private val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE HistoryTable ADD COLUMN name TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE HistoryTable ADD COLUMN surname TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE SmsHistoryTable ADD COLUMN name TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE SmsHistoryTable ADD COLUMN surname TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE SmsHistoryTable ADD COLUMN status TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE SmsHistoryTable ADD COLUMN statusId TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE SmsHistoryTable ADD COLUMN statusDate TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * Returns the shared instance and builds it on the first call; Room runs registered
         * migrations in sequence, so a version 9 file goes 9→10, 10→11, 11→12, 12→13 before use.
         */
        fun getDatabase(context: Context): HistoryItemDatabase {
            // The fast path skips the lock once INSTANCE is set; synchronized is inline, so the
            // return inside it leaves getDatabase directly.
            return INSTANCE ?: synchronized(this) {
                // Another thread may have built it while this one waited for the lock.
                INSTANCE?.let { return it }
                // Uses the application context so the singleton does not hold an Activity; the
                // file name "HistoryItemDatabase" must stay fixed, because a rename opens a new,
                // empty database.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    HistoryItemDatabase::class.java,
                    "HistoryItemDatabase"
                ).addMigrations(MIGRATION_1_2,
                    MIGRATION_2_3,
                    MIGRATION_3_4,
                    MIGRATION_4_5,
                    MIGRATION_5_6,
                    MIGRATION_6_7,
                    MIGRATION_7_8,
                    MIGRATION_8_9,
                    MIGRATION_9_10,
                    MIGRATION_10_11,
                    MIGRATION_11_12,
                    MIGRATION_12_13,
                )
                    // Seeds the default SMS templates when the database is first created
                    .addCallback(object : Callback() {
                        // Runs only when the database file is first created, not after migrations,
                        // so databases upgraded from older versions receive no templates from
                        // here.
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            super.onCreate(db)
                            Log.d("Database", "Database created, inserting initial data")
                            // Template ids 0, 1 and 2 must stay distinct, because SmsTable is
                            // declared with a unique sms_id.
                            db.execSQL("INSERT INTO SmsTable (sms_content, sms_id) VALUES ('Informujemy, że zamówienie zostało wysłane. Prosimy czekać na dostawę.', 0)")
                            db.execSQL("INSERT INTO SmsTable (sms_content, sms_id) VALUES ('Nie mogę teraz rozmawiać. Oddzwonię później.', 1)")
                            db.execSQL("INSERT INTO SmsTable (sms_content, sms_id) VALUES ('Jestem aktualnie w drodze. Zadzwonię na najbliższym przystanku.', 2)")
                        }
                    })
                    .build()
                // Published before leaving the lock, so waiting threads and later calls return
                // this same instance.
                INSTANCE = instance
                instance
            }
        }
    }
}
