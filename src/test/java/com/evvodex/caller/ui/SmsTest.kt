/*
 * Exercises the SMS side of the app under Robolectric: the conversation list in MainActivity, the
 * chat screen, the new-message screen, MMS sending and the headless reply service. Tests seed
 * messages into Room through the application's smsHistoryRepository and read them back with
 * stored(). Outgoing SMS are checked through the shadow SmsManager, and uploads through
 * ShopStandIn.posted. Because loading, searching and storing run asynchronously, each check waits
 * with settle for its condition or idles the main looper past the search pause. setUp grants
 * SEND_SMS and CALL_PHONE and calls installSmsService before each test, and tearDown resets the
 * database.
 */
package com.evvodex.caller.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.telephony.SmsManager
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.evvodex.caller.DialerApplication
import com.evvodex.caller.MainActivity
import com.evvodex.caller.R
import com.evvodex.caller.database.ContactItem
import com.evvodex.caller.database.HistoryItemDatabase
import com.evvodex.caller.database.SmsHistoryItem
import com.evvodex.caller.installSmsService
import com.evvodex.caller.resetDatabase
import com.evvodex.caller.rows
import com.evvodex.caller.settle
import com.evvodex.caller.shows
import com.evvodex.caller.sms.HeadlessSmsSendService
import com.evvodex.caller.sms.MMSHandler
import com.evvodex.caller.sms.MmsReceiver
import com.evvodex.caller.storeAccount
import com.evvodex.caller.stubs.ShopStandIn
import com.evvodex.caller.ui.addsms.AddSmsActivity
import com.evvodex.caller.ui.smschat.SmsChatActivity
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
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
class SmsTest {

    /**
     * The cast gives access to smsHistoryRepository, which the plain Application type lacks.
     */
    private val application get() = RuntimeEnvironment.getApplication() as DialerApplication

    @Before
    fun setUp() {
        ShopStandIn.start()
        // Tests that check the permission request deny SEND_SMS themselves after this grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.CALL_PHONE)
        installSmsService()
    }

    @After
    fun tearDown() = resetDatabase()

    /**
     * Blocks the test thread until the insert on Dispatchers.IO finishes, so the message exists
     * before any screen is built; kind defaults to incoming.
     */
    private fun storeSms(number: String, text: String, date: String, time: String, kind: String = "incoming") = runBlocking(Dispatchers.IO) {
        application.smsHistoryRepository.insertSmsHistoryItem(SmsHistoryItem().apply {
            phone_number = number; content = text; sms_date = date; sms_time = time; type = kind
        })
    }

    /**
     * Takes only the first emission of the history Flow, which is a snapshot of the table at call
     * time, so callers poll it inside settle.
     */
    private fun stored() = runBlocking(Dispatchers.IO) {
        HistoryItemDatabase.getDatabase(application).smsHistoryItemDao().wholeSmsHistory().first()
    }

    /**
     * Null until a multipart SMS is sent and again after clearLastSentMultipartTextMessageParams,
     * which the permission checks rely on.
     */
    private val lastSms get() = shadowOf(SmsManager.getDefault()).lastSentMultipartTextMessageParams

    private fun RecyclerView.titles() = rows().map { it.findViewById<TextView>(R.id.title).text.toString() }

    /** Types text and lets the 200 ms search pause run out. */
    private fun type(field: EditText, text: String) {
        field.setText(text)
        // 250 ms is 50 ms longer than the pause, so the debounced search has run before the next
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
    }

    /**
     * The number extra selects the conversation, and setup() builds the activity through resume.
     */
    private fun chat(number: String) = Robolectric.buildActivity(SmsChatActivity::class.java,
        Intent(application, SmsChatActivity::class.java).putExtra("number", number)).setup().get()

    @Test
    fun conversationsListSearchDeleteAndOpen() {
        storeAccount()
        // Two messages share 600100200, and the outgoing one is the later of them; 600300400's
        // single message has a later date than both.
        storeSms("600100200", "Kiedy dostawa?", "2026-12-01", "10:00:00")
        storeSms("600300400", "Dziękuję", "2026-12-02", "09:00:00")
        storeSms("600100200", "Jutro", "2026-12-01", "11:00:00", "outgoing")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.navigation_sms).performClick()
        settle()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // There is one row per number, newest conversation first, so 600300400 leads even though
        // 600100200 has more messages.
        settle { list.titles() == listOf("600300400", "600100200") }
        // A conversation row shows its latest message, here the 11:00 outgoing reply rather than
        // the 10:00 question.
        assertEquals("Jutro", list.rows()[1].findViewById<TextView>(R.id.content).text.toString())

        val search = activity.findViewById<EditText>(R.id.search_history)
        // Search matches number fragments: "6001" keeps one conversation, and "7" occurs in
        // neither number, so the list empties.
        type(search, "6001")
        settle { list.titles() == listOf("600100200") }
        type(search, "7")
        settle { list.titles().isEmpty() }
        type(search, "")
        settle { list.titles().size == 2 }

        list.rows()[0].performClick()
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(SmsChatActivity::class.java.name to "600300400", it.component!!.className to it.getStringExtra("number"))
        }
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // The toolbar's custom icon opens AddSmsActivity for a new message.
        toolbar.menu.performIdentifierAction(R.id.action_custom_icon, 0)
        assertEquals(AddSmsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        val navigation = activity.findViewById<View>(R.id.nav_view)
        val actions = activity.findViewById<View>(R.id.actionbar)
        // Delete mode swaps the bottom navigation for the action bar; cancelling swaps them back
        // even with a row ticked.
        toolbar.menu.performIdentifierAction(R.id.action_delete, 0)
        settle()
        assertEquals(View.GONE to View.VISIBLE, navigation.visibility to actions.visibility)
        list.rows()[0].findViewById<View>(R.id.checkbox).performClick()
        shadowOf(activity).clickMenuItem(R.id.action_cancel)
        settle()
        assertEquals(View.VISIBLE to View.GONE, navigation.visibility to actions.visibility)

        toolbar.menu.performIdentifierAction(R.id.action_delete, 0)
        // check_all ticks every shown row, and delete removes all their stored messages and leaves
        // delete mode.
        activity.findViewById<View>(R.id.check_all).performClick()
        activity.findViewById<View>(R.id.delete_btn).performClick()
        settle { stored().isEmpty() }
        assertEquals(View.VISIBLE, navigation.visibility)
    }

    @Test
    fun deleteModeClearsItsTicksAndCheckAllTakesTheShownRows() {
        storeAccount()
        storeSms("600100200", "Kiedy dostawa?", "2026-12-01", "10:00:00")
        storeSms("600500600", "Dziękuję", "2026-12-02", "09:00:00")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.navigation_sms).performClick()
        settle()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        val checkAll = activity.findViewById<CheckBox>(R.id.check_all)
        settle { list.titles().size == 2 }
        toolbar.menu.performIdentifierAction(R.id.action_delete, 0)
        // The ticks set here are cancelled, so re-entering delete mode must show both row boxes
        // and check_all unticked, hence the three false values.
        checkAll.performClick()
        shadowOf(activity).clickMenuItem(R.id.action_cancel)
        toolbar.menu.performIdentifierAction(R.id.action_delete, 0)
        settle()
        assertEquals(listOf(false, false, false), list.rows().map { it.findViewById<CheckBox>(R.id.checkbox).isChecked } + checkAll.isChecked)
        shadowOf(activity).clickMenuItem(R.id.action_cancel)

        // The search narrows the list to one conversation before delete mode is entered.
        type(activity.findViewById(R.id.search_history), "6005")
        settle { list.titles() == listOf("600500600") }
        toolbar.menu.performIdentifierAction(R.id.action_delete, 0)
        // A message that arrives during delete mode rebinds the row with the new content, and its
        // checkbox must still be shown.
        storeSms("600500600", "Jeszcze jedno", "2026-12-03", "09:00:00")
        settle { list.rows().singleOrNull()?.findViewById<TextView>(R.id.content)?.text == "Jeszcze jedno" }
        assertEquals(View.VISIBLE, list.rows().single().findViewById<View>(R.id.checkbox).visibility)
        // check_all takes only the shown row, so both messages of 600500600 are deleted. The other
        // conversation's single message stays, and check_all ends unticked.
        checkAll.performClick()
        activity.findViewById<View>(R.id.delete_btn).performClick()
        settle { stored().size == 1 }
        assertEquals("600100200" to false, stored().single().phone_number to checkAll.isChecked)
    }

    @Test
    fun orderDialogLeavesOutAMissingDiscussion() {
        storeAccount()
        val activity = chat("600500600")
        // The chat toolbar's order number comes from the shop for this number. Once it shows, the
        // order dialog opened from the settings action has its disc view hidden.
        settle { activity.findViewById<View>(R.id.chat_toolbar_include).findViewById<TextView>(R.id.order_id).text == "#1002" }
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_settings, 0)
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.disc).visibility)
    }

    @Test
    fun chatShowsTheOrderSendsStoresAndPostsEveryMessage() {
        storeAccount()
        storeSms("600100200", "Kiedy dostawa?", "2026-12-01", "10:00:00")
        val activity = chat("600100200")
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The chat title is the shop contact's name for the number, and the single stored message
        // uses the incoming layout.
        settle { list.rows().size == 1 && activity.findViewById<TextView>(R.id.toolbar_title).text == "Jan Kowalski" }
        assertEquals(R.layout.incoming_chat_layout, list.adapter!!.getItemViewType(0))
        val toolbarOrder = activity.findViewById<View>(R.id.chat_toolbar_include).findViewById<TextView>(R.id.order_id)
        settle { toolbarOrder.text == "#1001" }

        val sms = activity.findViewById<EditText>(R.id.sms)
        val send = activity.findViewById<View>(R.id.send_sms_btn)
        // Sending with an empty field sends and stores nothing and shows a message instead.
        send.performClick()
        settle()
        assertTrue(activity.shows("Nie można wysłać pustej wiadomości"))

        // Each pass sends one text and expects it as a single part to the chat's number. The
        // stored count is count + 2, the incoming message plus the sends so far, and posted
        // smshistory holds count + 1 entries. stored().first() is the newest message and carries
        // the shop contact's first name, surname and order number as statusId.
        for ((count, text) in listOf("Paczka wyjdzie jutro.", "Numer śledzenia wyślemy SMS-em.").withIndex()) {
            sms.setText(text)
            send.performClick()
            assertEquals("600100200" to listOf(text), lastSms.destinationAddress to lastSms.parts)
            settle { stored().size == count + 2 && ShopStandIn.posted["smshistory"]?.size == count + 1 }
            stored().first().let { assertEquals(listOf(text, "outgoing", "Jan", "Kowalski", "1001"), listOf(it.content, it.type, it.name, it.surname, it.statusId)) }
            assertEquals(text, ShopStandIn.posted["smshistory"]!!.last().getString("message"))
        }
        // One incoming and two outgoing rows are shown, and the last uses the outgoing layout.
        settle { list.rows().size == 3 }
        assertEquals(R.layout.outgoing_chat_layout, list.adapter!!.getItemViewType(2))

        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // The order dialog repeats the toolbar's order number, and the call action dials the
        // chat's number directly because setUp granted CALL_PHONE.
        toolbar.menu.performIdentifierAction(R.id.action_settings, 0)
        assertEquals("#1001", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.order_id).text.toString())
        toolbar.menu.performIdentifierAction(R.id.action_call, 0)
        shadowOf(activity).nextStartedActivity.let { assertEquals(Intent.ACTION_CALL to "tel:600100200", it.action to it.dataString) }

        // With SEND_SMS denied, a send only requests the permission. Clearing the shadow's last
        // params first lets assertNull show that nothing was sent.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.SEND_SMS)
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams()
        sms.setText("Bez uprawnienia.")
        send.performClick()
        assertEquals(listOf(Manifest.permission.SEND_SMS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        assertNull(lastSms)
    }

    @Test
    fun aRefusedKeyStillStoresTheSentSms() {
        storeAccount(apiKey = "wrong-key")
        // With a refused key the sent message is still stored locally with an empty name, but
        // nothing is posted to smshistory. The 500 ms wait gives a late post time to show up
        // before posted is checked.
        val activity = chat("600300400")
        activity.findViewById<EditText>(R.id.sms).setText("Proszę o kontakt.")
        activity.findViewById<View>(R.id.send_sms_btn).performClick()
        settle { stored().isNotEmpty() }
        assertEquals("" to "Proszę o kontakt.", stored().single().let { it.name to it.content })
        Thread.sleep(500)
        assertEquals(null, ShopStandIn.posted["smshistory"])
    }

    @Test
    fun newMessageChecksRecipientsSendsToEachAndOpensTheFirstChat() {
        storeAccount()
        runBlocking(Dispatchers.IO) {
            // A contact saved only in Room, not in the shop, feeds the recipient suggestions.
            HistoryItemDatabase.getDatabase(application).contactItemDao().insertContactItem(ContactItem().apply {
                first_name = "Jan"; surname = "Kowalski"; phone_number = "600100200"; order_id = "1001"; order_date = "2026-11-30"
            })
        }
        val activity = Robolectric.buildActivity(AddSmsActivity::class.java).setup().get()
        val recipient = activity.findViewById<EditText>(R.id.edit_text)
        val suggestions = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Suggestions match a number fragment and, ignoring case, part of the surname; "999"
        // matches nothing.
        type(recipient, "6001")
        settle { suggestions.rows().size == 1 }
        assertEquals("600100200", suggestions.rows()[0].findViewById<TextView>(R.id.number).text.toString())
        type(recipient, "kowal")
        settle { suggestions.rows().size == 1 }
        type(recipient, "999")
        settle { suggestions.rows().isEmpty() }

        val send = activity.findViewById<View>(R.id.send_sms_btn)
        val sms = activity.findViewById<EditText>(R.id.sms)
        // Each message waits until the one before has timed out: one queued behind a shown Snackbar
        // is held only weakly and a garbage collection may drop it.
        fun check(message: String) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            send.performClick(); settle(); assertTrue(message, activity.shows(message))
        }
        // The checks follow the screen's order: empty message first, then no recipients, then
        // invalid recipients.
        check("Nie można wysłać pustej wiadomości.")
        sms.setText("Zamówienie wysłane.")
        check("Nie dodano żadnego odbiorcy do wiadomości.")

        val chips = activity.findViewById<ChipGroup>(R.id.chip_group)
        // The repeated 600100200 adds no second chip. 12345 is added as a chip but blocks sending
        // until that chip is removed.
        for (number in listOf("600100200", "600100200", "12345", "600300400")) {
            recipient.setText(number)
            activity.findViewById<View>(R.id.add_user_btn).performClick()
        }
        assertEquals(listOf("600100200", "12345", "600300400"), (0 until chips.childCount).map { (chips.getChildAt(it) as Chip).text.toString() })
        check("Wiadomość zawiera niepoprawnych odbiorców")
        (chips.getChildAt(1) as Chip).performCloseIconClick()
        // Removing 12345 leaves the two valid numbers.
        assertEquals(2, chips.childCount)

        // The message goes to each chip, and the shadow keeps only the last send, to 600300400.
        // The screen then starts the chat of the first recipient and MainActivity with
        // openFragment set to SmsHistoryFragment.
        send.performClick()
        assertEquals("600300400" to listOf("Zamówienie wysłane."), lastSms.destinationAddress to lastSms.parts)
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(SmsChatActivity::class.java.name to "600100200", it.component!!.className to it.getStringExtra("number"))
        }
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(MainActivity::class.java.name to "SmsHistoryFragment", it.component!!.className to it.getStringExtra("openFragment"))
        }
        // Both sends are stored and posted, and the stored surname for 600100200 comes from the
        // Room contact.
        settle { stored().size == 2 && ShopStandIn.posted["smshistory"]?.size == 2 }
        assertEquals(setOf("600100200", "600300400"), stored().map { it.phone_number }.toSet())
        assertEquals("Kowalski", stored().first { it.phone_number == "600100200" }.surname)

        // The same permission check as in the chat, now on the new-message screen.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.SEND_SMS)
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams()
        send.performClick()
        assertEquals(listOf(Manifest.permission.SEND_SMS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        assertNull(lastSms)
    }

    @Test
    fun mmsIsHandedToTheSmsManagerAndTheDefaultSmsPartsAnswer() {
        // sendMMS hands the content URI to SmsManager as a multimedia message. Firing its sent
        // PendingIntent with RESULT_OK makes MMSHandler log the success text.
        val content = Uri.parse("content://com.evvodex.caller/mms/1")
        MMSHandler.sendMMS(application, content, null, null)
        val mms = shadowOf(SmsManager.getDefault()).lastSentMultimediaMessageParams
        assertEquals(content, mms.contentUri)
        mms.sentIntent!!.send(application, Activity.RESULT_OK, null)
        settle { ShadowLog.getLogsForTag("MMSHandler").any { it.msg == "MMS sent successfully" } }

        // A RESPOND_VIA_MESSAGE intent with an smsto URI and EXTRA_TEXT makes the service send
        // that text to the number in the URI.
        Robolectric.buildService(HeadlessSmsSendService::class.java,
            Intent("android.intent.action.RESPOND_VIA_MESSAGE", Uri.parse("smsto:600100200")).putExtra(Intent.EXTRA_TEXT, "Oddzwonię."))
            .create().startCommand(0, 1)
        assertEquals("600100200" to listOf("Oddzwonię."), lastSms.destinationAddress to lastSms.parts)
        // The receiver gets an MMS-typed WAP push with no payload, and the test only requires it
        // to return without throwing.
        MmsReceiver().onReceive(application, Intent("android.provider.Telephony.WAP_PUSH_DELIVER").setType("application/vnd.wap.mms-message"))
    }
}
