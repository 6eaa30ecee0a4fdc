/*
 * Drives call handling end to end under Robolectric. CallService receives calls built by Telecom,
 * and TalkActivity, CallActivity or MainActivity are built from the intents it starts. The tests
 * then check Telecom.requests, the history database, SmsManager's shadow, notifications and the
 * bodies ShopStandIn recorded. setUp resets the shared state before each test: server started,
 * account stored, isms installed, permissions granted, keyguard locked, SocketClient unbindable,
 * requests cleared, the app marked not visible and the call time set to zero. Lookups run in the
 * background, so results are awaited with settle.
 */
package com.evvodex.caller.call

import android.Manifest
import android.app.Application
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.os.Looper
import android.telecom.Call
import android.telecom.Call.Details.DIRECTION_INCOMING
import android.telecom.Call.Details.DIRECTION_OUTGOING
import android.telephony.SmsManager
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evvodex.caller.AppStatus
import com.evvodex.caller.CallDataProvider
import com.evvodex.caller.DialerApplication
import com.evvodex.caller.MainActivity
import com.evvodex.caller.R
import com.evvodex.caller.Telecom
import com.evvodex.caller.database.HistoryItem
import com.evvodex.caller.database.HistoryItemDatabase
import com.evvodex.caller.installSmsService
import com.evvodex.caller.resetDatabase
import com.evvodex.caller.rows
import com.evvodex.caller.settle
import com.evvodex.caller.socket.SocketClient
import com.evvodex.caller.shows
import com.evvodex.caller.storeAccount
import com.evvodex.caller.stubs.ShopStandIn
import com.evvodex.caller.talk.TalkActivity
import com.evvodex.caller.talk.TalkingService
import com.evvodex.caller.ui.history.HistoryAdapter
import com.evvodex.caller.ui.CustomCircleView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CallsTest {

    /**
     * Getters, so each use reads the current test's application.
     */
    private val application get() = RuntimeEnvironment.getApplication() as DialerApplication
    private val shadowApplication get() = shadowOf(application as Application)

    @Before
    fun setUp() {
        ShopStandIn.start()
        storeAccount()
        installSmsService()
        shadowApplication.grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(application.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        // Robolectric makes bindService to SocketClient report failure, so the screens get no
        // socket connection.
        shadowApplication.declareComponentUnbindable(ComponentName(application, SocketClient::class.java))
        Telecom.requests.clear()
        // AppStatus and CallDataProvider are process-wide and outlive a test, so both are reset
        // here.
        AppStatus.isActivityVisible = false
        CallDataProvider.updateTime(0)
    }

    @After
    fun tearDown() = resetDatabase()

    private fun service() = Robolectric.buildService(CallService::class.java).create().get()

    /** Hands the service a call, as telecom does, and returns the screen the app starts for it. */
    private fun add(service: CallService, call: Call): Intent? {
        // The shadow must know the call before onCallAdded runs, matching what telecom does.
        shadowOf(service).addCall(call)
        service.onCallAdded(call)
        var started: Intent? = null
        // Reading nextStartedActivity consumes it, so the loop keeps the first non-null intent. If
        // none appears, settle throws instead of returning null.
        settle { shadowApplication.nextStartedActivity.also { started = it } != null }
        return started
    }

    private fun talk(intent: Intent) = Robolectric.buildActivity(TalkActivity::class.java, intent).setup().get()

    private fun TalkActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * One ACTION_MOVE far above the circle, with no ACTION_DOWN; the tests expect this to fire the
     * circle's action.
     */
    private fun swipe(circle: CustomCircleView) = circle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0f, -1000f, 0))

    /**
     * first() takes the Flow's current emission, a snapshot of all rows.
     */
    private fun history() = runBlocking(Dispatchers.IO) { HistoryItemDatabase.getDatabase(application).historyItemDao().allHistoryItems().first() }

    private fun smsHistory() = runBlocking(Dispatchers.IO) { application.smsHistoryRepository.allSmsItems.first() }

    @Test
    fun historyRowsShowTheCallsAndATapDials() {
        runBlocking(Dispatchers.IO) {
            // The row with a name shows that name; the one without shows its number. The later
            // 11:00 call is expected at the top.
            application.repository.insertHistoryItem(HistoryItem().apply {
                phone_number = "600100200"; name = "Jan"; surname = "Kowalski"; call_time = "00:01:05"; call_date = "01-12-2026 10:00"
                do_answer = true; statusId = "1001"; status = "Wysłane"; statusDate = "2026-12-01 10:00:00"
            })
            application.repository.insertHistoryItem(HistoryItem().apply { phone_number = "600300400"; do_call = true; call_date = "01-12-2026 11:00" })
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        settle { list.rows().size == 2 }
        assertEquals(listOf("600300400", "Jan Kowalski"), list.rows().map { it.findViewById<TextView>(R.id.title).text.toString() })
        assertEquals("#1001", list.rows()[1].findViewById<TextView>(R.id.id).text.toString())
        (list.adapter as HistoryAdapter).let { adapter -> adapter.submitList(adapter.currentList.map { it.copy(statusId = "1002") }) }
        settle { list.rows()[1].findViewById<TextView>(R.id.id).text.toString() == "#1002" }
        list.rows()[1].performClick()
        shadowOf(activity).nextStartedActivity.let { assertEquals(Intent.ACTION_CALL to "tel:600100200", it.action to it.dataString) }
    }

    @Test
    fun keypadGroupsDigitsChecksTheLengthAndCallsOrAsksPermission() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.navigation_dashboard).performClick()
        settle()
        // Only the four digits used below need keys.
        val keys = mapOf('0' to R.id.btn_0, '1' to R.id.btn_1, '2' to R.id.btn_2, '6' to R.id.btn_6)
        fun press(digits: String) = digits.forEach { activity.findViewById<View>(keys.getValue(it)).performClick(); settle() }
        val number = activity.findViewById<TextView>(R.id.number)
        press("6001002")
        // Digits are grouped in threes: 6001002 shows as "600 100 2", and delete drops the last
        // digit.
        assertEquals("600 100 2", number.text.toString())
        activity.findViewById<View>(R.id.delete).performClick()
        settle()
        assertEquals("600 100", number.text.toString())
        // Six digits are too few, so the length message appears instead of a call.
        activity.findViewById<View>(R.id.phone_call).performClick()
        settle()
        assertTrue(activity.shows("Numer telefonu musi zawierać dokładnie 9 znaków"))
        press("200")
        activity.findViewById<View>(R.id.phone_call).performClick()
        shadowOf(activity).nextStartedActivity.let { assertEquals(Intent.ACTION_CALL to "tel:600100200", it.action to it.dataString) }

        // With CALL_PHONE denied, the button asks for it instead of dialing.
        shadowApplication.denyPermissions(Manifest.permission.CALL_PHONE)
        activity.findViewById<View>(R.id.phone_call).performClick()
        assertEquals(listOf(Manifest.permission.CALL_PHONE), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun incomingCallRingsNotifiesShowsTheShopDataAndIsAnsweredBySwipe() {
        // The app is not visible, so the ringing screen is started along with speakerphone and one
        // notification.
        val ringing = add(service(), Telecom.call("600100200", Call.STATE_RINGING, DIRECTION_INCOMING))!!
        assertEquals(TalkActivity::class.java.name to "ringing", ringing.component!!.className to ringing.getStringExtra("type"))
        assertTrue(application.getSystemService(AudioManager::class.java).isSpeakerphoneOn)
        assertEquals(1, shadowOf(application.getSystemService(NotificationManager::class.java)).size())

        val activity = talk(ringing)
        settle { activity.text(R.id.caller_name) == "Jan Kowalski" && activity.text(R.id.order_id) == "#1001" }
        // Discount and return ids are shown with "#", the complaint id without.
        assertEquals(listOf("600100200", "#D-7", "#R-3", "C-9"), listOf(R.id.phone_number, R.id.disc_title, R.id.r_id, R.id.c_id).map { activity.text(it) })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.accept_frame).visibility)

        swipe(activity.findViewById(R.id.accept_call2))
        settle()
        // Telecom drops the first argument, the call id, so only the video state 0 remains.
        assertEquals(listOf("answerCall 0"), Telecom.requests)
        assertEquals(View.VISIBLE to View.GONE, activity.findViewById<View>(R.id.btn_end_call).visibility to activity.findViewById<View>(R.id.accept_frame).visibility)
    }

    @Test
    fun aVisibleAppOpensTheRingingScreenRedForABlacklistedCallerAndASwipeRejects() {
        // With the app visible, the intent carries the number. A blacklisted caller turns
        // caller_info red, and a decline swipe rejects without a message and closes.
        AppStatus.isActivityVisible = true
        val ringing = add(service(), Telecom.call("600500600", Call.STATE_RINGING, DIRECTION_INCOMING))!!
        assertEquals("600500600", ringing.getStringExtra("number"))
        val activity = talk(ringing)
        val red = ContextCompat.getColor(activity, R.color.custom_red)
        settle { (activity.findViewById<View>(R.id.caller_info).background as? ColorDrawable)?.color == red && activity.text(R.id.caller_name) == "Piotr Wiśniewski" }

        swipe(activity.findViewById(R.id.decline_call2))
        assertEquals(listOf("rejectCall false null"), Telecom.requests)
        assertTrue(activity.isFinishing)

        // A number without orders is expected to be shown red as well.
        val noOrder = talk(add(service(), Telecom.call("600300400", Call.STATE_RINGING, DIRECTION_INCOMING))!!)
        settle { (noOrder.findViewById<View>(R.id.caller_info).background as? ColorDrawable)?.color == red }
    }

    @Test
    fun aRingingCallEndedBeforeItsLookupReturnsGetsNoScreenAndNoNotification() {
        val service = service()
        val call = Telecom.call("600500600", Call.STATE_RINGING, DIRECTION_INCOMING)
        shadowOf(service).addCall(call)
        service.onCallAdded(call)
        // The call ends before its lookup returns. The log line starting "Blacklisted" and the
        // callhistory post show the lookup and removal finished, and one more settle lets late
        // work run before checking that no screen or notification appeared.
        Telecom.move(call, Call.STATE_DISCONNECTED)
        shadowOf(service).removeCall(call)
        service.onCallRemoved(call)
        settle { ShadowLog.getLogsForTag("CallService").any { it.msg.startsWith("Blacklisted") } && ShopStandIn.posted["callhistory"] != null }
        settle()
        assertNull(shadowApplication.nextStartedActivity)
        assertEquals(0, shadowOf(application.getSystemService(NotificationManager::class.java)).size())
    }

    @Test
    fun aTemplateRejectsTheCallAndSendsStoresAndPostsTheSms() {
        val activity = talk(add(service(), Telecom.call("600100200", Call.STATE_RINGING, DIRECTION_INCOMING))!!)
        activity.findViewById<View>(R.id.reject_sms_frame).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        val template = sheet.findViewById<TextView>(R.id.premade_sms1)
        // The sheet's templates are filled asynchronously; the fourth slot is expected to stay
        // hidden.
        settle { template.text.isNotEmpty() }
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.premade_sms4).visibility)
        template.performClick()

        // One tap rejects the call, sends the text as a multipart SMS, stores a history row with
        // the caller's name and order id, posts it, and closes the screen.
        assertEquals(listOf("rejectCall false null"), Telecom.requests)
        shadowOf(SmsManager.getDefault()).lastSentMultipartTextMessageParams.let {
            assertEquals("600100200" to listOf(template.text.toString()), it.destinationAddress to it.parts)
        }
        settle { ShopStandIn.posted["smshistory"] != null && smsHistory().isNotEmpty() }
        smsHistory().single().let { assertEquals(listOf(template.text.toString(), "Jan", "1001"), listOf(it.content, it.name, it.statusId)) }
        assertEquals(template.text.toString(), ShopStandIn.posted["smshistory"]!!.single().getString("message"))
        assertTrue(activity.isFinishing)

        shadowApplication.denyPermissions(Manifest.permission.SEND_SMS)
        // The last sent message is cleared, so a null below shows that this attempt sent nothing
        // and only asked for SEND_SMS.
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams()
        val unpermitted = talk(add(service(), Telecom.call("600100200", Call.STATE_RINGING, DIRECTION_INCOMING))!!)
        unpermitted.findViewById<View>(R.id.reject_sms_frame).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.premade_sms1).let { settle { it.text.isNotEmpty() }; it.performClick() }
        assertEquals(listOf(Manifest.permission.SEND_SMS), shadowOf(unpermitted).lastRequestedPermission.requestedPermissions.toList())
        assertNull(shadowOf(SmsManager.getDefault()).lastSentMultipartTextMessageParams)

        // The sheet's list is filled in a coroutine, whose crash reaches the main thread's handler.
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        // Deletes every SMS row with sms_id above 0 before the next sheet opens. The sheet must
        // then fill its first slot, leave the second empty, and not crash.
        runBlocking(Dispatchers.IO) { HistoryItemDatabase.getDatabase(application).openHelper.writableDatabase.execSQL("DELETE FROM SmsTable WHERE sms_id > 0") }
        val oneTemplate = talk(add(service(), Telecom.call("600100200", Call.STATE_RINGING, DIRECTION_INCOMING))!!)
        oneTemplate.findViewById<View>(R.id.reject_sms_frame).performClick()
        val onlySheet = ShadowDialog.getLatestDialog()
        settle { onlySheet.findViewById<TextView>(R.id.premade_sms1).text.isNotEmpty() }
        // The handler is restored before the checks, so any crash caught above is reported by the
        // assertion.
        Thread.currentThread().uncaughtExceptionHandler = handler
        assertEquals(emptyList<Throwable>(), crashes)
        assertEquals("", onlySheet.findViewById<TextView>(R.id.premade_sms2).text.toString())
    }

    @Test
    fun outgoingCallShowsTheCallingScreenAndStopCallingDisconnects() {
        val call = Telecom.call("600100200", Call.STATE_DIALING, DIRECTION_OUTGOING)
        val calling = add(service(), call)!!
        assertEquals("calling" to "600100200", calling.getStringExtra("type") to calling.getStringExtra("number"))
        val screen = Robolectric.buildActivity(TalkActivity::class.java, calling).setup()
        val activity = screen.get()
        // The order lookup is expected to have filled the screen by the time the call is
        // CONNECTING.
        Telecom.move(call, Call.STATE_CONNECTING)
        settle { activity.text(R.id.order_id) == "#1001" }
        assertEquals("600100200", activity.text(R.id.phone_number))
        activity.findViewById<View>(R.id.btn_stop_calling).performClick()
        assertEquals(listOf("disconnectCall"), Telecom.requests)
        assertTrue(activity.isFinishing)
        screen.destroy()
        // Destroying the screen unbinds its one service connection.
        assertEquals(1, shadowApplication.unboundServiceConnections.size)
    }

    @Test
    fun inACallTheDurationTicksAndMuteKeypadAndEndReachTheCall() {
        val call = Telecom.call("600100200", Call.STATE_DIALING, DIRECTION_OUTGOING)
        val activity = talk(add(service(), call)!!)
        Telecom.move(call, Call.STATE_ACTIVE)
        settle()
        // generateSequence drains the started services and stops at null, so first throws if
        // TalkingService was never started.
        val started = generateSequence { shadowApplication.nextStartedService }.first { it.component?.className == TalkingService::class.java.name }
        assertEquals(TalkingService::class.java.name to "START", started.component!!.className to started.action)
        val talkingService = Robolectric.buildService(TalkingService::class.java, started).create().startCommand(0, 1)
        val talking = talkingService.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        // After 2.5 s of looper time plus settle, the label is expected to read three seconds.
        settle { activity.text(R.id.duration) == "Trwa: 00:00:03 - Połączenie z:" }
        assertEquals(2, shadowOf(talking).lastForegroundNotificationId)
        talkingService.startCommand(0, 2)
        val restarted = CallDataProvider.currentTime!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        // The test expects a rise of exactly 2 after a second start command, so the repeated start
        // leaves a single count running.
        assertEquals(restarted + 2, CallDataProvider.currentTime)

        activity.findViewById<View>(R.id.mic).performClick()
        assertTrue(application.getSystemService(AudioManager::class.java).isMicrophoneMute)
        activity.findViewById<View>(R.id.keyboard).performClick()
        // The keypad replaces the button labels, and each key sends its DTMF tone to the call.
        assertEquals(View.VISIBLE to View.GONE, activity.findViewById<View>(R.id.keyboard_grid).visibility to activity.findViewById<View>(R.id.call_button_words).visibility)
        for (key in listOf(R.id.btn_1, R.id.btn_0, R.id.btn_star, R.id.btn_hash)) activity.findViewById<View>(key).performClick()
        assertEquals(listOf("1", "0", "*", "#"), Telecom.requests.filter { it.startsWith("playDtmfTone") }.map { it.substringAfter(' ') })
        activity.findViewById<View>(R.id.keyboard_action).performClick()
        activity.findViewById<View>(R.id.btn_end_call).performClick()
        assertEquals("disconnectCall", Telecom.requests.last())
        assertTrue(activity.isFinishing)

        // Once TalkingService is destroyed, two more seconds leave the time unchanged.
        talkingService.destroy()
        val counted = CallDataProvider.currentTime
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertEquals(counted, CallDataProvider.currentTime)
    }

    @Test
    fun aRemovedCallIsStoppedStoredAndPostedOnceWithItsStatus() {
        // The status depends on direction and duration: an answered incoming call is przychodzące,
        // an unanswered one nieodebrane, a connected outgoing call wychodzące, and an unconnected
        // one nie połączono.
        val cases = listOf(
            Triple(DIRECTION_INCOMING, 65L, "przychodzące"), Triple(DIRECTION_INCOMING, 0L, "nieodebrane"),
            Triple(DIRECTION_OUTGOING, 3725L, "wychodzące"), Triple(DIRECTION_OUTGOING, 0L, "nie połączono"))
        for ((index, case) in cases.withIndex()) {
            val (direction, seconds, status) = case
            val service = service()
            val call = Telecom.call("600100200", if (direction == DIRECTION_INCOMING) Call.STATE_RINGING else Call.STATE_DIALING, direction)
            add(service, call)
            // The service reads this time when the call is removed.
            CallDataProvider.updateTime(seconds)
            settle()
            // The call is removed twice, yet the count must reach only index + 1, so each call is
            // posted once.
            repeat(2) { shadowOf(service).removeCall(call); service.onCallRemoved(call) }
            settle { ShopStandIn.posted["callhistory"]?.size == index + 1 }
            assertEquals(status, ShopStandIn.posted["callhistory"]!!.last().getString("call_type"))
        }
        // Gives any late duplicate time to land before the rows are read.
        Thread.sleep(300)
        val rows = history()
        // Rows come newest first, in reverse case order. 3725 s is 1 h 2 min 5 s, giving
        // "01:02:05", and 65 s gives "00:01:05"; zero-second calls store an empty time.
        assertEquals(listOf("", "01:02:05", "", "00:01:05"), rows.map { it.call_time })
        rows.last().let {
            assertEquals(listOf("600100200", false, true, "Jan", "1001", "Wysłane"), listOf(it.phone_number, it.do_call, it.do_answer, it.name, it.statusId, it.status))
        }
        // last walks every started service, so this is the final TalkingService intent, expected
        // to be STOP.
        val stop = generateSequence { shadowApplication.nextStartedService }.last { it.component?.className == TalkingService::class.java.name }
        assertEquals("STOP", stop.action)

        val unnamed = Telecom.call("600700800", Call.STATE_RINGING, Call.Details.DIRECTION_UNKNOWN)
        // A DIRECTION_UNKNOWN call is added and removed at once, and is still stored with order
        // 1003 and an empty name.
        service().let { shadowOf(it).addCall(unnamed); it.onCallAdded(unnamed); it.onCallRemoved(unnamed) }
        settle { history().any { it.phone_number == "600700800" } }
        assertEquals("1003" to "", history().first { it.phone_number == "600700800" }.let { it.statusId to it.name })
    }

    @Test
    fun anUnknownCallerAndARefusedKeyAreToldOnTheScreenAndTheCallIsStillStored() {
        AppStatus.isActivityVisible = true
        val service = service()
        val call = Telecom.call("600999999", Call.STATE_RINGING, DIRECTION_INCOMING)
        val unknown = talk(add(service, call)!!)
        settle { unknown.text(R.id.no_connection) == "Nie znaleziono zamówień dla tego numeru w bazie Quanovex" }
        shadowOf(service).removeCall(call)
        service.onCallRemoved(call)
        settle { history().isNotEmpty() && ShopStandIn.posted["callhistory"] != null }
        // The unknown number is stored with empty order and name fields and posted as unanswered.
        assertEquals(listOf("600999999", "", "", "nieodebrane"),
            history().single().let { listOf(it.phone_number, it.statusId, it.name) } + ShopStandIn.posted["callhistory"]!!.single().getString("call_type"))

        runBlocking(Dispatchers.IO) { application.personRepository.updateApiKey(1, "wrong-key") }
        val refused = talk(add(service(), Telecom.call("600100200", Call.STATE_RINGING, DIRECTION_INCOMING))!!)
        settle { refused.text(R.id.no_connection) == "Nieupoważniona próba dostępu - sprawdź swój klucz API" }

        // A hidden caller, with no handle, is expected to give an empty number extra rather than
        // null.
        assertEquals("", add(service(), Telecom.call(null, Call.STATE_RINGING, DIRECTION_INCOMING))!!.getStringExtra("number"))
    }

    @Test
    fun notificationActionsAnswerOpenAndHangUp() {
        add(service(), Telecom.call("600100200", Call.STATE_RINGING, DIRECTION_INCOMING))
        // Each action string is broadcast to CallActionReceiver, and the activity it starts, if
        // any, is returned.
        fun fire(action: String): Intent? {
            application.sendBroadcast(Intent(application, CallActionReceiver::class.java).setAction(action))
            settle()
            return shadowApplication.nextStartedActivity
        }
        assertEquals("talk", fire("101")!!.getStringExtra("type"))
        assertEquals(listOf("answerCall 0"), Telecom.requests)
        assertEquals("ringing", fire("102")!!.getStringExtra("type"))
        fire("103"); fire("104")
        // Actions 103 and 104 each send one disconnectCall.
        assertEquals(listOf("answerCall 0", "disconnectCall", "disconnectCall"), Telecom.requests)
        fire("105")!!.let { assertTrue(it.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 && it.getStringExtra("type") == "talk") }
    }

    @Test
    fun callScreenAnswersRejectsWithTheTypedSmsCountsAndCloses() {
        val call = Telecom.call("600100200", Call.STATE_RINGING, DIRECTION_INCOMING)
        // CallActivity takes its call from CallManager, so the call must be set before the
        // activity is built.
        CallManager.updateCall(call)
        val activity = Robolectric.buildActivity(CallActivity::class.java, Intent(application, CallActivity::class.java).putExtra("type", "ringing")).setup().get()
        assertEquals("600100200", activity.findViewById<TextView>(R.id.phone_number).text.toString())
        activity.findViewById<View>(R.id.phone_receive).performClick()
        activity.findViewById<EditText>(R.id.cancel_sms).setText("Oddzwonię.")
        activity.findViewById<View>(R.id.btn_reject_sms).performClick()
        // The typed text travels with the rejection, and true marks that a message was sent.
        assertEquals(listOf("answerCall 0", "rejectCall true Oddzwonię."), Telecom.requests)

        Telecom.move(call, Call.STATE_ACTIVE)
        CallManager.updateCall(call)
        settle { activity.findViewById<TextView>(R.id.duration).text.startsWith("Czas trwania: ") }
        Telecom.move(call, Call.STATE_DISCONNECTED)
        // After a disconnect, updateCall is expected to close the screen.
        CallManager.updateCall(call)
        assertTrue(activity.isFinishing)

        // This activity gets no intent extras; its duration comes from the active call in
        // CallManager.
        CallManager.updateCall(Telecom.call("600100200", Call.STATE_ACTIVE, DIRECTION_INCOMING))
        val hangUp = Robolectric.buildActivity(CallActivity::class.java).setup().get()
        val duration = hangUp.findViewById<TextView>(R.id.duration)
        settle { duration.text.startsWith("Czas trwania: ") }
        hangUp.findViewById<View>(R.id.phone_delete).performClick()
        val shown = duration.text.toString()
        Thread.sleep(1500)
        settle()
        // The label is unchanged after 1.5 s, so hanging up stopped the count.
        assertEquals(shown, duration.text.toString())
    }
}
