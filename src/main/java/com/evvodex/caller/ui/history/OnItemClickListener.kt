package com.evvodex.caller.ui.history

interface onItemClickListener_ {
    /**
     * Called with the number of the clicked item, passed as a String.
     */
    fun onItemClick(number: String)
}
