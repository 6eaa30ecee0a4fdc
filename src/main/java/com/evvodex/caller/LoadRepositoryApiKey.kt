package com.evvodex.caller

/**
 * This reads on the caller's thread, because no dispatcher is chosen here. Null while no account
 * row exists.
 */
fun loadRepositoryApiKey( service: HttpService): String? {

    return service.repository.getApiKey();
}
