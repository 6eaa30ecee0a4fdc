package com.evvodex.caller.sms

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.telephony.SmsManager

//headless service
class HeadlessSmsSendService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Android's "respond via message": the number is in the intent's data, the text in EXTRA_TEXT.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val number = intent?.data?.schemeSpecificPart
        val text = intent?.getStringExtra(Intent.EXTRA_TEXT)
        if (!number.isNullOrEmpty() && !text.isNullOrEmpty()) {
            val smsManager = SmsManager.getDefault()
            smsManager.sendMultipartTextMessage(number, null, smsManager.divideMessage(text), null, null)
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
