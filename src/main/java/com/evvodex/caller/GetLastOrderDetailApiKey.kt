package com.evvodex.caller

//Getting last order apiKey set by user.
suspend fun HttpService.lastOrderDetailApiKey(): String {
    // A key from historyViewModel wins; repository.getApiKey() is used when either is null.
    val key = historyViewModel?.getApiKey()
    return key ?: repository.getApiKey()
}
