package com.quanovex.caller.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTimeUtils {

    /**
     * The constants below are compile-time, so using them before their declaration works. The
     * patterns carry no zone, so text is read and written in the device's default time zone. API
     * text always uses Latin digits, whatever the device's language.
     */
    private val apiDateFormat = SimpleDateFormat(API_DATETIME_FORMAT, Locale.ROOT)
    private val displayDateFormat = SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.getDefault())
    private val displayTimeFormat = SimpleDateFormat(DISPLAY_TIME_FORMAT, Locale.getDefault())

    // ========================================
    // API PARSING
    // ========================================

    /**
     * Parse API datetime string to Date object
     * @param dateTimeStr Format: "2024-01-17T14:30:00"
     */
    fun parseApiDateTime(dateTimeStr: String?): Date? {
        if (dateTimeStr.isNullOrEmpty()) return null

        return try {
            // Text after the seconds is ignored, and any parse failure gives null, the same as
            // null or empty input.
            apiDateFormat.parse(dateTimeStr)
        } catch (e: Exception) {
            null
        }
    }

    // ========================================
    // DISPLAY FORMATTING
    // ========================================

    /**
     * Extract and format date from API datetime string
     * @param dateTimeStr Format: "2024-01-17T14:30:00"
     * @return Format: "17.01"
     */
    fun getDisplayDate(dateTimeStr: String?): String {
        // Unparseable input gives an empty string, never an exception.
        val date = parseApiDateTime(dateTimeStr) ?: return ""
        return displayDateFormat.format(date)
    }

    /**
     * Extract and format time from API datetime string
     * @param dateTimeStr Format: "2024-01-17T14:30:00"
     * @return Format: "14:30"
     */
    fun getDisplayTime(dateTimeStr: String?): String {
        val date = parseApiDateTime(dateTimeStr) ?: return ""
        return displayTimeFormat.format(date)
    }

    /**
     * Convert Date to API datetime string
     * @param date Date object
     * @return Format: "2024-01-17T14:30:00"
     */
    fun formatToApiDateTime(date: Date): String {
        return apiDateFormat.format(date)
    }

    // ========================================
    // CONSTANTS
    // ========================================

    private const val API_DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
    private const val DISPLAY_DATE_FORMAT = "dd.MM"
    private const val DISPLAY_TIME_FORMAT = "HH:mm"
}
