package com.evvodex.caller.sms

import android.app.Service
import android.content.Intent
import android.os.IBinder

//headless service
class HeadlessSmsSendService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        TODO("Not yet implemented")
    }

}
