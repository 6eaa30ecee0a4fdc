package com.evvodex.caller

//Getting address set by user.
val HttpService.callerAddress: String?
    get() = repository.getAddress()
