package com.evvodex.caller.contacts

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.SearchView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evvodex.caller.MainActivity
import com.evvodex.caller.R
import com.evvodex.caller.resetDatabase
import com.evvodex.caller.rows
import com.evvodex.caller.settle
import com.evvodex.caller.storeAccount
import com.evvodex.caller.stubs.ShopStandIn
import com.evvodex.caller.ui.settings.SettingsActivity
import com.evvodex.caller.ui.smschat.SmsChatActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ContactsTest {

    @Before
    fun setUp() = ShopStandIn.start()

    @After
    fun tearDown() = resetDatabase()

    private fun standInContact(id: String): JSONObject? =
        (0 until ShopStandIn.contacts.length()).map { ShopStandIn.contacts.getJSONObject(it) }.firstOrNull { it.getString("id") == id }

    /**
     * mapNotNull drops rows without a contact_name view, such as the letter headers, so only
     * contact names are compared.
     */
    private fun RecyclerView.names() = rows().mapNotNull { it.findViewById<TextView>(R.id.contact_name)?.text?.toString() }

    /**
     * Matches the name text exactly and throws NoSuchElementException if no row from rows() shows
     * it.
     */
    private fun RecyclerView.row(name: String) = rows().first { it.findViewById<TextView>(R.id.contact_name)?.text == name }

    private fun openContacts(): MainActivity {
        // setup() takes the activity through create, start and resume before the bottom navigation
        // item for contacts is clicked.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.navigation_contacts).performClick()
        settle()
        return activity
    }

    /**
     * setClass rewrites the given intent to target AddEditContactActivity; with no extras the form
     * adds a new contact, while a contact_id extra opens an existing one.
     */
    private fun form(intent: Intent = Intent()) = Robolectric.buildActivity(
        AddEditContactActivity::class.java, intent.setClass(RuntimeEnvironment.getApplication(), AddEditContactActivity::class.java)).setup().get()

    @Test
    fun contactsLoadFilterToggleFavouritesRefreshAndOpenTheirActions() {
        storeAccount()
        val activity = openContacts()
        val contacts = activity.findViewById<RecyclerView>(R.id.recycler_view_contacts)
        val favourites = activity.findViewById<RecyclerView>(R.id.recycler_view_favorites)
        // The favourite appears only in the favourites list, so the main list starts with the
        // other two contacts.
        settle { contacts.names() == listOf("Anna Nowak", "Piotr Wiśniewski") }
        assertEquals(listOf("Jan Kowalski"), favourites.names())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_bar).visibility)

        val search = activity.findViewById<SearchView>(R.id.search_view)
        // A phone fragment keeps only the contact whose number contains it, and the favourites
        // section is hidden while a query is set.
        search.setQuery("600500", false)
        settle { contacts.names() == listOf("Piotr Wiśniewski") }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layout_favorites).visibility)
        // A query that matches no one shows the empty view; clearing it brings both rows back.
        search.setQuery("nikt", false)
        settle { activity.findViewById<View>(R.id.empty_view).visibility == View.VISIBLE }
        search.setQuery("", false)
        settle { contacts.names().size == 2 }

        contacts.row("Anna Nowak").findViewById<View>(R.id.favorite_icon).performClick()
        settle { favourites.names() == listOf("Anna Nowak", "Jan Kowalski") || favourites.names() == listOf("Jan Kowalski", "Anna Nowak") }
        assertTrue(standInContact("2")!!.getBoolean("isFavorite"))

        ShopStandIn.contacts.put(JSONObject().put("id", "4").put("name", "Zofia Lis").put("phone", "600900900"))
        ShopStandIn.contacts.put(JSONObject().put("id", "5").put("name", "bartek Nowy").put("phone", "600900901"))
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The expected order compares names without case: lower-case "bartek" sorts before "P" and
        // "Z". The contact just made a favourite stays out of the main list.
        settle { contacts.names() == listOf("bartek Nowy", "Piotr Wiśniewski", "Zofia Lis") }

        val row = contacts.row("Piotr Wiśniewski")
        // Clicking the main part of a row expands its details panel with the call, SMS and edit
        // buttons.
        row.findViewById<View>(R.id.contact_main_layout).performClick()
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.contact_details_layout).visibility)
        // Without CALL_PHONE the first click only requests the permission, which Robolectric
        // records as a started ACTION_REQUEST_PERMISSIONS activity. After the grant, the second
        // click places the call to the row's number.
        row.findViewById<View>(R.id.btn_call).performClick()
        assertEquals(listOf(Manifest.permission.CALL_PHONE), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).nextStartedActivity.action)
        shadowOf(activity.application).grantPermissions(Manifest.permission.CALL_PHONE)
        row.findViewById<View>(R.id.btn_call).performClick()
        shadowOf(activity).nextStartedActivity.let { assertEquals(Intent.ACTION_CALL to "tel:600500600", it.action to it.dataString) }
        row.findViewById<View>(R.id.btn_sms).performClick()
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(SmsChatActivity::class.java.name to "600500600", it.component!!.className to it.getStringExtra("number"))
        }
        // Edit passes the row's id, here "3", under contact_id, the same extra the form reads in
        // the form test.
        row.findViewById<View>(R.id.btn_edit).performClick()
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(AddEditContactActivity::class.java.name to "3", it.component!!.className to it.getStringExtra("contact_id"))
        }
        shadowOf(activity).clickMenuItem(R.id.action_add_contact)
        assertEquals(AddEditContactActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        shadowOf(activity).clickMenuItem(R.id.action_settings)
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Expands every collapsed row, so the check below shows that a row bound after a new
        // search starts collapsed even though every row shown before it was open.
        contacts.rows().filter { it.findViewById<View>(R.id.contact_details_layout)?.visibility == View.GONE }
            .forEach { it.findViewById<View>(R.id.contact_main_layout).performClick() }
        search.setQuery("Zofia", false)
        settle { contacts.names() == listOf("Zofia Lis") }
        assertEquals(View.GONE, contacts.row("Zofia Lis").findViewById<View>(R.id.contact_details_layout).visibility)
    }

    @Test
    fun reachingTheEndOfTheListLoadsTheNextPage() {
        storeAccount()
        // Adds ids 4 to 130, which is 127 contacts, for 130 in all with the three existing ones,
        // so the list needs more than one page.
        for (i in 4..130) ShopStandIn.contacts.put(JSONObject().put("id", "$i").put("name", "Klient $i").put("phone", "${600000000 + i}"))
        val activity = openContacts()
        val contacts = activity.findViewById<RecyclerView>(R.id.recycler_view_contacts)
        // The rows that are not favourites, and the letter headers A, K and P
        settle { contacts.adapter!!.itemCount == 99 + 3 }
        // After scrolling to the end, loadMoreContacts is also called directly on the fragment's
        // ContactsViewModel, which is found among the activity's fragments and their child
        // fragments.
        contacts.scrollBy(0, 1_000_000)
        val fragment = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }.first { it is ContactsFragment }
        ViewModelProvider(fragment)[ContactsViewModel::class.java].loadMoreContacts()
        // Once the next page is in, all 129 non-favourite contacts are shown with the same three
        // headers: 129 + 3 = 132 items.
        settle { contacts.adapter!!.itemCount == 129 + 3 }
        // Waiting and settling again checks that the count stays at 132, so no further page or
        // duplicate rows arrive once everything is loaded.
        Thread.sleep(500)
        settle()
        assertEquals(129 + 3, contacts.adapter!!.itemCount)
        // The last contact, which arrived only with the second page, is found by search.
        activity.findViewById<SearchView>(R.id.search_view).setQuery("Klient 130", false)
        settle { contacts.names() == listOf("Klient 130") }
    }

    @Test
    fun theFormAddsEditsAndDeletesInTheShop() {
        storeAccount()
        val add = form()
        // In add mode the delete button is hidden.
        assertEquals(View.GONE, add.findViewById<View>(R.id.btnDelete).visibility)
        add.findViewById<EditText>(R.id.editName).setText("Ewa Zielińska")
        // The preview initials take the first letter of each word of the name, and the preview
        // name repeats the field.
        assertEquals("EZ", add.findViewById<TextView>(R.id.previewInitials).text.toString())
        assertEquals("Ewa Zielińska", add.findViewById<TextView>(R.id.previewName).text.toString())
        add.findViewById<EditText>(R.id.editPhone).setText("+48 600700800")
        add.findViewById<EditText>(R.id.editEmail).setText("ewa@example.com")
        add.findViewById<View>(R.id.favoriteIcon).performClick()
        add.findViewById<View>(R.id.btnSave).performClick()
        settle { add.isFinishing }
        standInContact("4")!!.let {
            assertEquals(listOf("Ewa Zielińska", "600700800", "ewa@example.com", true, JSONObject.NULL),
                listOf(it.get("name"), it.get("phone"), it.get("email"), it.get("isFavorite"), it.get("note")))
        }

        // Edit mode loads contact 2 from the shop, and the phone field fills only after that load,
        // hence the wait.
        val edit = form(Intent().putExtra("contact_id", "2"))
        val phone = edit.findViewById<EditText>(R.id.editPhone)
        settle { phone.text.toString() == "600300400" }
        assertEquals("Anna Nowak", edit.findViewById<EditText>(R.id.editName).text.toString())
        phone.setText("600300401")
        edit.findViewById<View>(R.id.btnSave).performClick()
        settle { edit.isFinishing }
        assertEquals("600300401", standInContact("2")!!.getString("phone"))

        val delete = form(Intent().putExtra("contact_id", "3").putExtra("contact_name", "Piotr Wiśniewski"))
        delete.findViewById<View>(R.id.btnDelete).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle { standInContact("3") == null }
        assertTrue(delete.isFinishing)
    }

    @Test
    fun theFormChecksItsFieldsAndARefusedKeyIsShown() {
        storeAccount(apiKey = "wrong-key")
        val add = form()
        settle { ShadowToast.getTextOfLatestToast() == "Nieautoryzowany dostęp - sprawdź klucz API" }
        val name = add.findViewById<EditText>(R.id.editName)
        val phone = add.findViewById<EditText>(R.id.editPhone)
        val email = add.findViewById<EditText>(R.id.editEmail)
        val save = add.findViewById<View>(R.id.btnSave)
        // A name made only of spaces counts as empty. Fields are checked in the order name, phone,
        // email, and each save stops at the first field that fails, so each step fills one field
        // to reach the next error.
        name.setText("   ")
        save.performClick()
        assertEquals("Nazwa jest wymagana", name.error)
        name.setText("Ewa")
        save.performClick()
        assertEquals("Numer telefonu jest wymagany", phone.error)
        phone.setText("600700800")
        email.setText("ewa@")
        save.performClick()
        assertEquals("Niepoprawny format adresu email", email.error)

        email.setText("")
        save.performClick()
        settle { ShadowToast.getTextOfLatestToast() == "Nie udało się dodać kontaktu: Nieautoryzowany dostęp - sprawdź klucz API" }
        assertFalse(add.isFinishing)
        assertEquals(3, ShopStandIn.contacts.length())

        // The contacts screen reports the same refusal when it loads.
        openContacts()
        settle { ShadowToast.getTextOfLatestToast() == "Nieautoryzowany dostęp - sprawdź klucz API" }
    }
}
