/*
 * Returns the history view model's phone number, or the repository's when the view model yields
 * null.
 */
package com.evvodex.caller

suspend fun HttpService.getOrdersMyNumber(): String{
    var myPhoneNumber  = historyViewModel?.getPhoneNumber()
    if(myPhoneNumber == null){
        myPhoneNumber = repository.getPhoneNumber()
    }
    return myPhoneNumber
}
