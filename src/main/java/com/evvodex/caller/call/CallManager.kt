package com.evvodex.caller.call

import android.telecom.Call
import android.telecom.VideoProfile
import com.evvodex.caller.GsmCall
import com.evvodex.caller.toGsmCall
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Holds the telecom call that CallService hands over and acts on it. Its state is published as a
 * GsmCall; a new subscriber gets the current state at once.
 */
object CallManager {

    private var currentCall: Call? = null

    private val subject = BehaviorSubject.create<GsmCall>()

    fun updates(): Observable<GsmCall> = subject

    /**
     * Null means the call is gone; subscribers then get an UNKNOWN state without a number.
     */
    fun updateCall(call: Call?) {
        currentCall = call
        subject.onNext(call?.toGsmCall() ?: GsmCall(GsmCall.Status.UNKNOWN, null, null))
    }

    fun acceptCall() {
        currentCall?.answer(VideoProfile.STATE_AUDIO_ONLY)
    }

    fun rejectCall() {
        currentCall?.reject(false, null)
    }

    fun rejectCallWithSms(text: String) {
        currentCall?.reject(true, text)
    }

    fun disconnectCall() {
        currentCall?.disconnect()
    }

    fun cancelCall() {
        disconnectCall()
    }
}
