package com.evvodex.caller.ui.smschat

import com.evvodex.caller.database.SmsHistoryItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows each new list of one number's messages in the chat. The list comes newest first, so it is
 * reversed to put the newest message at the bottom, where the chat scrolls to.
 */
class OnCreateSmsHistoryCollector(private val activity: SmsChatActivity) : FlowCollector<List<SmsHistoryItem>> {
    override suspend fun emit(value: List<SmsHistoryItem>) {
        activity.recyclerView.adapter = SmsChatAdapter(value.reversed())
        activity.recyclerView.scrollToPosition(value.size - 1)
    }
}
