/*
 * Hosts four tab screens under a bottom navigation bar and swaps them in and out of one container.
 * The tab listener does every swap, including the first one, which onCreate triggers by selecting
 * an item. The resume and pause hooks keep a shared flag that tells whether this screen is in the
 * foreground.
 */
package com.evvodex.caller

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evvodex.caller.contacts.ContactsFragment
import com.evvodex.caller.ui.history.HomeFragment
import com.evvodex.caller.ui.keyboard.KeyboardFragment
import com.evvodex.caller.ui.sms.SmsHistoryFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The start screen: four tabs in the bottom navigation, call history first. The extra
 * openFragment=SmsHistoryFragment opens the SMS tab instead.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val navView = findViewById<BottomNavigationView>(R.id.nav_view)
        // Each selection builds a new fragment and replaces what the container holds. Returning
        // true lets the bar mark the item as selected. Unknown ids fall back to the history
        // fragment.
        navView.setOnItemSelectedListener { item ->
            val fragment = when (item.itemId) {
                R.id.navigation_dashboard -> KeyboardFragment()
                R.id.navigation_sms -> SmsHistoryFragment()
                R.id.navigation_contacts -> ContactsFragment()
                else -> HomeFragment()
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.nav_host_fragment_activity_main, fragment)
                .commit()
            true
        }
        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the shown fragment itself. Setting selectedItemId runs the listener above, and the
        // listener commits the first fragment.
        if (savedInstanceState == null) {
            navView.selectedItemId =
                if (intent.getStringExtra("openFragment") == "SmsHistoryFragment") R.id.navigation_sms
                else R.id.navigation_home
        }
    }

    override fun onResume() {
        super.onResume()
        AppStatus.isActivityVisible = true
    }

    override fun onPause() {
        super.onPause()
        AppStatus.isActivityVisible = false
    }
}
