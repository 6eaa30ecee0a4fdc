package com.evvodex.caller

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvodex.caller.database.HistoryItemDatabase
import com.evvodex.caller.stubs.ShopStandIn
import com.evvodex.caller.ui.settings.ApiActivity
import com.evvodex.caller.ui.settings.MessagesActivity
import com.evvodex.caller.ui.settings.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val database get() = HistoryItemDatabase.getDatabase(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() = ShopStandIn.start()

    @After
    fun tearDown() = resetDatabase()

    /** Types into the bottom-sheet dialog that is showing and saves it. */
    private fun saveDialog(text: String) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.sms).setText(text)
        dialog.findViewById<View>(R.id.btn_save_sms).performClick()
        settle()
    }

    private fun templates() = runBlocking(Dispatchers.IO) { database.smsItemDao().allSmsItems().first().map { it.sms_content } }

    private fun person() = runBlocking(Dispatchers.IO) { database.personItemDao().selectPersonInfo().first().single() }

    @Test
    fun settingsOpensTemplatesAndAccountAndItsMenuCloses() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.mess_settings).performClick()
        assertEquals(MessagesActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.api_settings).performClick()
        assertEquals(ApiActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        shadowOf(activity).clickMenuItem(R.id.back)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun templatesAreAddedEditedAndCappedAtFive() {
        // A tap before the list has arrived
        val screen = Robolectric.buildActivity(MessagesActivity::class.java).create()
        val activity = screen.get()
        activity.findViewById<View>(R.id.btn_add).performClick()
        ShadowDialog.getLatestDialog().dismiss()
        screen.start().postCreate(null).resume().visible()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        settle { list.adapter?.itemCount == 3 }

        activity.findViewById<View>(R.id.btn_add).performClick()
        saveDialog("Oddzwonię za godzinę.")
        settle { list.adapter?.itemCount == 4 }

        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        saveDialog("Zamówienie jest w drodze.")
        settle { templates().first() == "Zamówienie jest w drodze." }
        assertEquals("Nie mogę teraz rozmawiać. Oddzwonię później.", templates()[1])

        activity.findViewById<View>(R.id.btn_add).performClick()
        saveDialog("Piąta")
        settle { list.adapter?.itemCount == 5 }
        activity.findViewById<View>(R.id.btn_add).performClick()
        settle()
        assertTrue(activity.shows("Możesz mieć maksymalnie 5 predefiniowanych wiadomości"))
        assertEquals(5, templates().size)
    }

    @Test
    fun saveAllChecksTheFieldsAndTheAddressThenStoresTheAccount() {
        val activity = Robolectric.buildActivity(ApiActivity::class.java).setup().get()
        val save = activity.findViewById<View>(R.id.btn_add)
        save.performClick()
        settle()
        assertTrue(activity.shows("Uzupełnij wszystkie pola."))

        activity.findViewById<EditText>(R.id.api_key).setText(ShopStandIn.API_KEY)
        activity.findViewById<EditText>(R.id.address).setText("unknown")
        activity.findViewById<EditText>(R.id.phone_number).setText("511222333")
        save.performClick()
        settle { activity.shows("Podany adres jest niepoprawny.") }

        activity.findViewById<EditText>(R.id.address).setText(ShopStandIn.ADDRESS)
        save.performClick()
        settle { activity.shows("Zapisano wszystkie dane.") }
        settle { runBlocking(Dispatchers.IO) { database.personItemDao().selectPersonInfo().first().isNotEmpty() } }
        assertEquals(Triple(1, ShopStandIn.API_KEY, "511222333"), person().let { Triple(it.id, it.api_key, it.phone_number) })
        assertEquals("511222333", ShopStandIn.posted["token"]!!.single().getString("app_phone_number"))
    }

    @Test
    fun aSecondSaveAllUpdatesTheStoredAccount() {
        storeAccount(number = "698765432")
        val activity = Robolectric.buildActivity(ApiActivity::class.java).setup().get()
        val number = activity.findViewById<EditText>(R.id.phone_number)
        settle { number.text.toString() == "698765432" }
        number.setText("601234567")
        activity.findViewById<View>(R.id.btn_add).performClick()
        settle { activity.shows("Zapisano wszystkie dane.") }
        settle { person().phone_number == "601234567" }
    }

    @Test
    fun eachBrickEditsItsValue() {
        storeAccount(address = "unknown", apiKey = "old-key", number = "500600700")
        val activity = Robolectric.buildActivity(ApiActivity::class.java).setup().get()
        settle { activity.findViewById<TextView>(R.id.address).text.toString() == "unknown" }

        activity.findViewById<View>(R.id.address_brick).performClick()
        saveDialog(ShopStandIn.ADDRESS)
        settle { person().address == ShopStandIn.ADDRESS }

        activity.findViewById<View>(R.id.api_brick).performClick()
        saveDialog(ShopStandIn.API_KEY)
        settle { person().api_key == ShopStandIn.API_KEY }

        activity.findViewById<View>(R.id.phone_brick).performClick()
        saveDialog("522333444")
        settle { person().phone_number == "522333444" }
        settle { activity.findViewById<TextView>(R.id.phone_number).text.toString() == "522333444" }
        assertEquals("522333444", ShopStandIn.posted["token"]!!.last().getString("app_phone_number"))
    }
}
