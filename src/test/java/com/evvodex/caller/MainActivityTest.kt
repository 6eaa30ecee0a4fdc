package com.evvodex.caller

import android.content.Intent
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.evvodex.caller.contacts.ContactsFragment
import com.evvodex.caller.ui.history.HomeFragment
import com.evvodex.caller.ui.keyboard.KeyboardFragment
import com.evvodex.caller.ui.sms.SmsHistoryFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun tearDown() = resetDatabase()

    private fun MainActivity.shown() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)

    @Test
    fun startsOnCallHistoryAndEachTabShowsItsFragment() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        assertTrue(activity.shown() is HomeFragment)
        assertTrue(AppStatus.isActivityVisible)

        val tabs = mapOf(
            R.id.navigation_dashboard to KeyboardFragment::class.java,
            R.id.navigation_sms to SmsHistoryFragment::class.java,
            R.id.navigation_contacts to ContactsFragment::class.java,
            R.id.navigation_home to HomeFragment::class.java,
        )
        for ((tab, fragment) in tabs) {
            activity.findViewById<View>(tab).performClick()
            settle()
            assertTrue(fragment.isInstance(activity.shown()))
        }
    }

    @Test
    fun openFragmentExtraOpensTheSmsTab() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("openFragment", "SmsHistoryFragment")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settle()
        assertTrue(activity.shown() is SmsHistoryFragment)
    }
}
