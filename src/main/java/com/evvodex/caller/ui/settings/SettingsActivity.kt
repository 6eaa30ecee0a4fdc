/*
 * Shows the settings screen and opens one of two sub-screens when its matching row is tapped.
 * onCreate inflates the view binding, caches the two rows, installs the toolbar as the action bar
 * and only then wires the row listeners, because the rows are lateinit and must be assigned first.
 * Selecting any options-menu item closes the screen.
 */
package com.evvodex.caller.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.evvodex.caller.R
import com.evvodex.caller.databinding.ActivitySettingsBinding

class SettingsActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySettingsBinding

    /**
     * Assigned in onCreate; reading either row before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var messagesAct: ConstraintLayout
    private lateinit var apiAct: ConstraintLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        messagesAct = binding.messSettings
        apiAct = binding.apiSettings

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        createOnClickListeners()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.settings_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Closes the screen for every menu item, whatever its id, then passes the item on to
        // default handling.
        finish()
        return super.onOptionsItemSelected(item)
    }

    private fun createOnClickListeners() {
        messagesAct.setOnClickListener {
            val i = Intent(this@SettingsActivity, MessagesActivity::class.java).apply {
                // Assigning flags replaces any flags already set on the Intent, so NEW_TASK is the
                // only one.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(i)
        }
        apiAct.setOnClickListener {
            val i = Intent(this@SettingsActivity, ApiActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(i)
        }
    }
}
