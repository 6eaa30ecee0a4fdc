package com.evvodex.caller

/**
 * Global app status tracker
 * Note: This object is reset when the app process is killed
 */
object AppStatus {
    /**
     * Starts false again in every new process until set.
     */
    var isActivityVisible = false
}
