/*
 * Returns the orders server address held by the repository.
 */
package com.evvodex.caller

suspend fun HttpService.getOrdersAddress(): String{
   return repository.getAddress()
}
