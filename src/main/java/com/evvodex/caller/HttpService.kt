package com.evvodex.caller

import okhttp3.OkHttpClient

/**
 * Holds one OkHttpClient so that every request shares its connection pool and threads.
 */
class HttpService {
    public val client = OkHttpClient()
}
