package com.evvodex.caller

//Getting last order address set by user.
val HttpService.lastOrderDetailAddress: String
    get() = repository.getAddress()
