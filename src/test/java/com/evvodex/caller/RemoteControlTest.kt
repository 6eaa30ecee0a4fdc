package com.evvodex.caller

import android.Manifest
import android.app.Application
import android.app.KeyguardManager
import android.content.ComponentName
import android.content.Intent
import android.telecom.Call
import android.telecom.Call.Details.DIRECTION_INCOMING
import android.telephony.SmsManager
import android.view.MotionEvent
import android.view.View
import com.evvodex.caller.call.CallService
import com.evvodex.caller.notifications.MyFirebaseMessagingService
import com.evvodex.caller.socket.SocketClient
import com.evvodex.caller.stubs.ShopStandIn
import com.evvodex.caller.stubs.SocketRelay
import com.evvodex.caller.talk.TalkActivity
import com.google.firebase.messaging.RemoteMessage
import io.socket.client.IO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowPowerManager
import java.security.MessageDigest
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class RemoteControlTest {

    private val application get() = RuntimeEnvironment.getApplication() as DialerApplication
    private val shadowApplication get() = shadowOf(application as Application)
    private val hash = MessageDigest.getInstance("MD5").digest(ShopStandIn.API_KEY.toByteArray()).joinToString("") { "%02x".format(it) }
    private val heard: MutableList<Pair<String, JSONObject?>> = Collections.synchronizedList(mutableListOf())

    @Before
    fun setUp() {
        ShopStandIn.start()
        SocketRelay.start()
        storeAccount()
        installSmsService()
        shadowApplication.grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS)
        shadowOf(application.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        Telecom.requests.clear()
        AppStatus.isActivityVisible = false
    }

    @After
    fun tearDown() = resetDatabase()

    /** A ringing call on the screen, with the socket service bound to it, and a panel on the relay. */
    private fun ringingWithPanel(): Triple<Call, TalkActivity, SocketClient> {
        val service = Robolectric.buildService(CallService::class.java).create().get()
        val call = Telecom.call("600100200", Call.STATE_RINGING, DIRECTION_INCOMING)
        shadowOf(service).addCall(call)
        service.onCallAdded(call)
        var ringing: Intent? = null
        settle { shadowApplication.nextStartedActivity.also { ringing = it } != null }
        val socket = Robolectric.buildService(SocketClient::class.java).create().startCommand(0, 1).also { sockets += it }.get()
        assertEquals(3, shadowOf(socket).lastForegroundNotificationId)
        shadowApplication.setComponentNameAndServiceForBindService(ComponentName(application, SocketClient::class.java), socket.onBind(null))
        val activity = Robolectric.buildActivity(TalkActivity::class.java, ringing).setup().get()
        settle { SocketRelay.connected(hash, "app") == 1 }
        val panel = IO.socket("https://socket.example", IO.Options().apply { query = "apikeyhash=$hash&type=panel"; forceNew = true })
        for (event in listOf("take", "reject", "mute", "speaker", "stop")) panel.on(event) { args -> heard += event to args.filterIsInstance<JSONObject>().lastOrNull() }
        panel.connect()
        settle { SocketRelay.connected(hash, "panel") == 1 }
        panels += panel
        return Triple(call, activity, socket)
    }

    private val panels = mutableListOf<io.socket.client.Socket>()
    private val sockets = mutableListOf<ServiceController<SocketClient>>()

    private fun panelSends(event: String, data: JSONObject = JSONObject()) = panels.last().emit(event, data)

    @After
    fun closeSockets() {
        panels.forEach { it.close() }
        sockets.filter { !shadowOf(it.get()).isStoppedBySelf }.forEach { it.destroy() }
    }

    @Test
    fun thePanelDrivesTheCallAndHearsTheScreen() {
        val (call, activity, _) = ringingWithPanel()
        activity.findViewById<View>(R.id.accept_call2).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0f, -1000f, 0))
        settle { heard.any { it.first == "take" } }

        panelSends("take", JSONObject().put("token", "T-1"))
        settle { Telecom.requests.count { it == "answerCall 0" } == 2 }
        Telecom.move(call, Call.STATE_ACTIVE)
        panelSends("keypad", JSONObject().put("key", "5"))
        panelSends("keypad", JSONObject().put("key", "#"))
        settle { Telecom.requests.filter { it.startsWith("playDtmfTone") } == listOf("playDtmfTone 5", "playDtmfTone #") }
        panelSends("mute")
        panelSends("speaker")
        settle { activity.isMicMuted && activity.isSpeakerOn }
        panelSends("stop")
        settle { "disconnectCall" in Telecom.requests }

        activity.findViewById<View>(R.id.mic).performClick()
        activity.findViewById<View>(R.id.speaker).performClick()
        activity.findViewById<View>(R.id.btn_end_call).performClick()
        settle { heard.any { it.first == "stop" } }
        assertEquals(listOf("take", "mute", "speaker", "stop"), heard.map { it.first })
        assertEquals("T-1", heard.last().second!!.getString("token"))
    }

    @Test
    fun aRejectFromThePanelRejectsTheCallAndStopsTheService() {
        val early = Robolectric.buildService(SocketClient::class.java).create()
        early.get().emitEvent("mute", JSONObject())
        // The relay counts the socket at its handshake; one closed before the app has connected
        // too stays on the relay until its ping times out.
        settle { SocketRelay.connected(hash, "app") == 1 && ShadowLog.getLogsForTag("SocketClient").any { it.msg == "Socket Connected" } }
        early.destroy()
        settle { SocketRelay.connected(hash, "app") == 0 }
        val (_, _, socket) = ringingWithPanel()
        panelSends("take")
        settle { "answerCall 0" in Telecom.requests }
        panelSends("reject", JSONObject().put("token", "T-2"))
        settle { Telecom.requests == listOf("answerCall 0", "rejectCall false null") && shadowOf(socket).isStoppedBySelf }
    }

    @Test
    fun pushesPlaceACallSendAnSmsOrOnlyLog() {
        val push = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        push.onMessageReceived(RemoteMessage(mapOf("call_number" to "600100200")))
        shadowApplication.nextStartedActivity.let { assertEquals(Intent.ACTION_CALL to "tel:600100200", it.action to it.dataString) }
        assertEquals("MyApp::MyScreenWakelockTag" to 1, shadowOf(ShadowPowerManager.getLatestWakeLock()).let { it.tag to it.timesHeld })

        push.onMessageReceived(RemoteMessage(mapOf("sms" to "Paczka jest w drodze.", "sms_number" to "600100200", "id" to "77")))
        shadowOf(SmsManager.getDefault()).lastSentMultipartTextMessageParams.let {
            assertEquals("600100200" to listOf("Paczka jest w drodze."), it.destinationAddress to it.parts)
        }
        settle { ShopStandIn.posted["smshistory"] != null }
        assertEquals("77", ShopStandIn.posted["smshistory"]!!.single().getString("id"))
        val stored = runBlocking(Dispatchers.IO) { application.smsHistoryRepository.allSmsItems.first() }.single()
        assertEquals(listOf("Paczka jest w drodze.", "Jan", "1001"), listOf(stored.content, stored.name, stored.statusId))

        push.onMessageReceived(RemoteMessage(mapOf("note" to "nic")))
        settle()
        assertNull(shadowApplication.nextStartedActivity)
        assertEquals(1, ShopStandIn.posted["smshistory"]!!.size)
    }
}
