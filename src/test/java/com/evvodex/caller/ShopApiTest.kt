/*
 * Checks HttpService, ContactsApiService and TalkViewModel against the local ShopStandIn server
 * under Robolectric. Each test starts ShopStandIn first, and resetDatabase clears the shared
 * singletons afterwards. Most tests call storeAccount before any request, because the calls read
 * the account row for the address and API key. Callback-style calls are turned into plain return
 * values with awaitCallback. Asynchronous view-model updates and posted bodies are awaited with
 * settle, which idles the main looper and polls until a condition holds or ten seconds pass.
 */
package com.evvodex.caller

import android.net.Uri
import com.evvodex.caller.contacts.ContactModel
import com.evvodex.caller.contacts.ContactsApiService
import com.evvodex.caller.stubs.ShopStandIn
import com.evvodex.caller.talk.TalkViewModel
import com.quanovex.caller.utils.DateTimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ShopApiTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use builds a fresh HttpService on the Robolectric application; only the
     * database carries state between calls.
     */
    private val service get() = HttpService(context)

    @Before
    fun setUp() = ShopStandIn.start()

    /**
     * Closes and forgets the database and view-model singletons so the next test's application
     * starts empty.
     */
    @After
    fun tearDown() = resetDatabase()

    /**
     * Polls until ShopStandIn has recorded at least count bodies of this kind. settle throws an
     * AssertionError after ten seconds, so the non-null assertion below only runs once the list
     * exists. With count 3 it returns as soon as the third body arrives.
     */
    private fun posted(kind: String, count: Int = 1): List<JSONObject> {
        settle { ShopStandIn.posted[kind].orEmpty().size >= count }
        return ShopStandIn.posted[kind]!!
    }

    @Test
    fun checkAddressTellsKnownUnknownAndMissingAddressesApart() {
        // The known address "shop" is accepted, "unknown" comes back with its message, and an
        // empty address is refused; the callback gives (ok, message).
        assertEquals(true, awaitCallback<Boolean> { done -> service.checkAddress("shop") { ok, _ -> done(ok) } })
        assertEquals("Podany adres jest niepoprawny.", awaitCallback<String> { done -> service.checkAddress("unknown") { _, m -> done(m) } })
        assertEquals(false, awaitCallback<Boolean> { done -> service.checkAddress("") { ok, _ -> done(ok) } })
    }

    @Test
    fun callerAndOrderInfoComeFromTheShop() = runBlocking {
        // Without this account row the requests carry no key, and getCaller returns null, as the
        // last test shows.
        storeAccount()
        assertEquals("Kowalski", service.getCaller("600100200")!!.getString("surname"))
        // A number the shop doesn't know gives null rather than an exception.
        assertNull(service.getCaller("700000000"))
        assertEquals("1001" to "W drodze", service.getOrderInfoOnly("600100200")!!.let { it.id to it.statusShip })
        // A known caller with no order still yields an object, with an empty id instead of null.
        assertEquals("", service.getOrderInfoOnly("600300400")!!.id)
        // The +48 prefix is matched to the same order as the bare nine digits.
        assertEquals("1001", service.getOrderInfoOnly("+48600100200")!!.id)
        assertEquals("1003" to "", service.getOrderInfoOnly("600700800")!!.let { it.id to it.statusShip })
        assertEquals("1001", service.getLastOrderDetail("600100200").id)
        // With no order, getLastOrderDetail returns an object whose id is "none" instead of null.
        assertEquals("none", service.getLastOrderDetail("600300400").id)
    }

    @Test
    fun ordersDataReachTheTalkViewModel() {
        storeAccount()
        val viewModel = TalkViewModel().apply { initializeHttpService(context) }
        viewModel.getData("600100200")
        // blackList is taken as the last value getData sets, so once it is non-null the other
        // LiveData are expected to be filled.
        settle { viewModel.blackList.value != null }
        assertEquals("Jan Kowalski", viewModel.callerName.value)
        assertEquals("1001", viewModel.orderDetails.value!!.id)
        assertEquals("Oddzwonić do klienta", viewModel.connectedTasks.value!!.mainTitle)
        assertEquals("D-7", viewModel.connectedDisc.value!!.id)
        assertEquals("R-3", viewModel.connectedReturns.value!!.id)
        assertEquals("C-9", viewModel.connectedComplaints.value!!.id)

        viewModel.getDataNoData("600300400")
        settle { viewModel.error.value != null }
        assertEquals("Nie znaleziono zamówień dla tego numeru w bazie Quanovex", viewModel.error.value)

        viewModel.getDataNoData("600700800")
        // Order 1003 has no connected tasks, which the view model reports as the title "none".
        settle { viewModel.orderDetails.value!!.id == "1003" }
        assertEquals("none", viewModel.connectedTasks.value!!.mainTitle)
        viewModel.getDataNoData("+48600100200")
        settle { viewModel.orderDetails.value!!.id == "1001" }
        viewModel.getData("600700800")
        settle { viewModel.orderDetails.value!!.id == "1003" }
        // Each lookup runs on a fresh view model, so error starts null and settle waits for this
        // lookup's own message.
        for (lookup in listOf(TalkViewModel::getData, TalkViewModel::getDataNoData)) {
            val unreadable = TalkViewModel().apply { initializeHttpService(context) }
            lookup(unreadable, "600900900")
            settle { unreadable.error.value != null }
            assertEquals("Błąd serwera, przepraszamy za utrudnienia", unreadable.error.value)
        }
    }

    @Test
    fun apiTimestampsKeepLatinDigitsInAnyLanguage() {
        val locale = Locale.getDefault()
        // Under ar-EG the default digits are not Latin, so a locale-dependent formatter would
        // return different characters. The finally block restores the default so later tests see
        // the usual locale.
        Locale.setDefault(Locale.forLanguageTag("ar-EG"))
        try {
            val date = DateTimeUtils.parseApiDateTime("2024-01-17T14:30:00")!!
            assertEquals("2024-01-17T14:30:00", DateTimeUtils.formatToApiDateTime(date))
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun postsReachTheShopAndMessagesComeBack() {
        storeAccount()
        service.postCallHistoryData("600100200", "00:01:05", "2026-12-17 10:00", "wychodzące")
        // Each post is recorded as one JSON body under its kind, so single() also checks that
        // nothing was posted twice.
        assertEquals("00:01:05", posted("callhistory").single().getString("duration"))

        service.postSmsHistoryData("600100200", "Dzień dobry", "2026-12-17 10:01", "outgoing", "42") { _, _ -> }
        assertEquals("42", posted("smshistory").single().getString("id"))

        // A ten-byte file; the test expects the recorded "image" value to be 10.
        val image = File(context.cacheDir, "photo.jpg").apply { writeBytes(ByteArray(10)) }
        val media = awaitCallback<JSONObject?> { done -> service.postImageMessage("600100200", Uri.fromFile(image), "Zdjęcie", "2026-12-17", { json, _ -> done(json) }) }
        assertEquals("ok", media!!.getString("status"))
        assertEquals(10, posted("mediahistory").single().getInt("image"))

        val messages = awaitCallback<JSONObject?> { done -> service.getMessages("600100200") { json, _ -> done(json) } }!!
        assertEquals(2, messages.getJSONArray("messages").length())
    }

    @Test
    fun registrationCarriesTheRightNumber() {
        storeAccount()
        assertTrue(awaitCallback { done -> service.sendPhoneId("token-1", "key-123", "shop", "511222333") { ok, _ -> done(ok) } })
        // Empty address and number: the test expects the stored own number, 500600700 from
        // storeAccount, to be sent.
        awaitCallback<Boolean> { done -> service.sendPhoneId("token-1", "key-123", "", "") { ok, _ -> done(ok) } }
        // A key of the form "add_phone_number <digits>" is expected to send those digits as the
        // number.
        awaitCallback<Boolean> { done -> service.sendPhoneId("token-1", "add_phone_number 522333444", "", "") { ok, _ -> done(ok) } }
        // The three awaitCallback calls run one after another, so the bodies arrive in this order.
        assertEquals(listOf("511222333", "500600700", "522333444"), posted("token", 3).map { it.getString("app_phone_number") })
    }

    @Test
    fun contactsArePagedAddedUpdatedAndDeleted() = runBlocking {
        storeAccount()
        val api = ContactsApiService(context)
        val first = api.getContacts(limit = 2, offset = 0).getOrThrow()
        // Pages of two: offset 0 gives ids 1 and 2 with hasMore true, and offset 2 gives the rest
        // with hasMore false.
        assertEquals(listOf("1", "2") to true, first.contacts.map { it.id } to first.hasMore)
        assertFalse(api.getContacts(limit = 2, offset = 2).getOrThrow().hasMore)
        assertEquals("Anna Nowak", api.getContactById("2").getOrThrow().name)

        // The phone "+48 600700800" is expected to be stored as "600700800", and the new contact
        // takes id "4" at index 3.
        val added = api.addContact(ContactModel(id = "", name = "Ewa Zielińska", phone = "+48 600700800", email = "ewa@example.com")).getOrThrow()
        assertEquals("4" to "600700800", added.id to ShopStandIn.contacts.getJSONObject(3).getString("phone"))
        api.updateContact(added.copy(name = "Ewa Zielińska-Nowak")).getOrThrow()
        assertEquals("Ewa Zielińska-Nowak", ShopStandIn.contacts.getJSONObject(3).getString("name"))
        api.toggleFav("4", true).getOrThrow()
        assertTrue(ShopStandIn.contacts.getJSONObject(3).getBoolean("isFavorite"))
        assertTrue(api.deleteContact("4").getOrThrow())
        // After the delete the list is back to its three starting contacts.
        assertEquals(3, ShopStandIn.contacts.length())
    }

    @Test
    fun refusedKeyUnknownNumberAndNoConnectionAreReported() = runBlocking {
        // No account row yet, so getCaller returns null and the view model reports an error.
        assertNull(service.getCaller("600100200"))
        val noAccount = TalkViewModel().apply { initializeHttpService(context) }
        noAccount.getDataNoData("600100200")
        settle { noAccount.error.value != null }
        // With a refused key, each API reports in its own way: null, an empty order id, a failed
        // Result with a message, a view-model message, and an SMS callback message.
        storeAccount(apiKey = "wrong")
        assertNull(service.getCaller("600100200"))
        assertEquals("", service.getOrderInfoOnly("600100200")!!.id)
        assertEquals("Nieautoryzowany dostęp - sprawdź klucz API",
            ContactsApiService(context).getContacts().exceptionOrNull()!!.message)
        val viewModel = TalkViewModel().apply { initializeHttpService(context) }
        viewModel.getData("600100200")
        settle { viewModel.error.value != null }
        assertEquals("Nieupoważniona próba dostępu - sprawdź swój klucz API", viewModel.error.value)
        assertEquals("Nieupoważniona próba dostępu (SMS niezapisany), sprawdź klucz API",
            awaitCallback<String?> { done -> service.postSmsHistoryData("600100200", "x", "d", "outgoing") { _, m -> done(m) } })

        // Row 1 is given the address "unknown", which checkAddress reports as wrong in the first
        // test. The SMS, image and message calls then each return their own server-error text.
        withContext(Dispatchers.IO) { (context as DialerApplication).personRepository.updateAddress(1, "unknown") }
        assertEquals("Błąd serwera (SMS niezapisany)",
            awaitCallback<String?> { done -> service.postSmsHistoryData("600100200", "x", "d", "outgoing") { _, m -> done(m) } })
        val image = File(context.cacheDir, "photo.jpg").apply { writeBytes(ByteArray(10)) }
        assertEquals("Błąd serwera (Wiadomość z obrazem nie została wysłana)",
            awaitCallback<String?> { done -> service.postImageMessage("600100200", Uri.fromFile(image), "", "d", { _, m -> done(m) }) })
        assertEquals("Nie można załadować wiadomości, błąd serwera",
            awaitCallback<String?> { done -> service.getMessages("600100200") { _, m -> done(m) } })

        // The address "down" gives getMessages a different message from "unknown".
        withContext(Dispatchers.IO) { (context as DialerApplication).personRepository.updateAddress(1, "down") }
        assertEquals("Niepoprawny adres quanovex, zmień w ustawieniach konta",
            awaitCallback<String?> { done -> service.getMessages("600100200") { _, m -> done(m) } })
    }
}
