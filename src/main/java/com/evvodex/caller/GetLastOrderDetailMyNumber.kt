package com.evvodex.caller

//Getting last order my number set by user.
suspend fun HttpService.lastOrderDetailMyNumber(): String {
    // A number from historyViewModel wins; repository.getPhoneNumber() is used when either is null.
    val myNumber = historyViewModel?.getPhoneNumber()
    return myNumber ?: repository.getPhoneNumber()
}
