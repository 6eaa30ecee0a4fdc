/*
 * Shows an in-call screen whose buttons act on the call through CallManager and whose view follows
 * call state updates. It subscribes to CallManager.updates() in onResume and disposes in onPause,
 * so updateView runs only while the screen is in the foreground. An ACTIVE update starts a
 * one-second Timer that shows the call's duration. A DISCONNECTED update stops that timer and
 * closes the screen.
 */
package com.evvodex.caller.call

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.evvodex.caller.GsmCall
import com.evvodex.caller.databinding.ActivityCallBinding
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Timer
import java.util.TimerTask

class CallActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCallBinding
    private lateinit var phoneNumber: TextView // Use the TextView for phone number as per the layout
    internal lateinit var duration: TextView
    private var timer: Timer? = null
    /**
     * Starts as an empty Disposable, so disposing it in onPause is harmless even without a
     * subscription.
     */
    private var updatesDisposable: Disposable = Disposable.empty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // insetsController exists only from API 30; older versions keep the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(android.view.WindowInsets.Type.statusBars())
        }
        val type = intent.getStringExtra("type")
        Log.d("CallActivity", "Type: $type")
        val receiver = binding.phoneReceive
        val deleter = binding.phoneDelete
        val cancelerSms = binding.btnRejectSms
        val editText= binding.cancelSms
        phoneNumber = binding.phoneNumber
        duration= binding.duration

        receiver.setOnClickListener {
            Toast.makeText(this, "Receiver clicked!", Toast.LENGTH_SHORT).show()
            CallManager.acceptCall()
        }

        // Hangs up, stops the timer and closes the screen without waiting for a DISCONNECTED
        // update.
        deleter.setOnClickListener {
            Toast.makeText(this, "Deleter clicked!", Toast.LENGTH_SHORT).show()
            CallManager.cancelCall()
            timer?.cancel()
            finish()
        }

        cancelerSms.setOnClickListener {//Send sms on hanging up
            CallManager.rejectCallWithSms(editText.text.toString())
            Toast.makeText(this, "Reject Sms sent!", Toast.LENGTH_SHORT).show()
        }

    }
    override fun onResume() {
        super.onResume()
        updatesDisposable = CallManager.updates().subscribe { gsmCall -> updateView(gsmCall) }
    }

    override fun onPause() {
        super.onPause()
        updatesDisposable.dispose()
    }

    private fun updateView(gsmCall: GsmCall) {
        if (gsmCall.status == GsmCall.Status.ACTIVE) {
            Log.d("CallActivity", "Started Call")
            // ACTIVE can arrive repeatedly during a call, so the null check keeps a single timer;
            // the field is reset to null only on DISCONNECTED.
            if (timer == null) {
                var counterValue = 0
                val thisActivity = this

                timer = Timer().apply {
                    // No initial delay and a 1000 ms period: the first tick runs at once and shows
                    // 1 s, then 2 s a second later, and so on.
                    scheduleAtFixedRate(object : TimerTask() {
                        override fun run() {
                            // The task runs on the timer's own thread, so the TextView is changed
                            // through runOnUiThread.
                            counterValue++
                            // Call runOnUiThread() on the thisActivity instance
                            thisActivity.runOnUiThread {
                                // Update the duration TextView with the current counter value
                                duration.text = "Czas trwania: $counterValue s"
                            }
                        }
                    }, 0, 1000)
                }
            }
        }

        // For a call that never went active there is no timer, so this only finishes.
        if (gsmCall.status == GsmCall.Status.DISCONNECTED) {
            Log.d("CallActivity", "Disconnected")
            if (timer != null) {
                timer?.cancel()
                timer = null
            }
            finish()
        }

        // The number is set only while connecting or ringing; later states leave it as it is.
        if(gsmCall.status == GsmCall.Status.CONNECTING){
            phoneNumber.text = gsmCall.phoneNumber
        }

        if(gsmCall.status == GsmCall.Status.RINGING) {
            phoneNumber.text = gsmCall.phoneNumber
        }

        Log.d("CallActivity", "Update view, change in CallManager $gsmCall")
    }
}
