package com.evvodex.caller.ui.history

interface OnItemClickListener {
    /**
     * Called with the number of the clicked item, passed as a String.
     */
    fun onItemClick(number: String)
}
