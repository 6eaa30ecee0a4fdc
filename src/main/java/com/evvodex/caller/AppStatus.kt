package com.evvodex.caller

// ==================== APP STATUS OBJECT ====================
/**
 * Global app status tracker
 * ‚ö†Ô∏è Note: This object is reset when the app process is killed
 */
object AppStatus {
    /**
     * Starts false again in every new process until set.
     */
    var isActivityVisible = false
}
