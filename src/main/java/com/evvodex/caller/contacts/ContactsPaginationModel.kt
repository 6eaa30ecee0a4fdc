/*
 * Holds one page of contacts with its total, limit, offset and more-pages flag.
 */
package com.evvodex.caller.contacts

data class ContactsPaginationModel(
    val contacts: List<ContactModel>,
    val totalCount: String,
    val limit: Int,
    val offset: Int,
    val hasMore: Boolean
)
