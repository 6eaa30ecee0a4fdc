package com.evvodex.caller

//Getting api key set by user.
val HttpService.callerApiKey: String?
    get() = repository.getApiKey()
