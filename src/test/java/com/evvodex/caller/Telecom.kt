package com.evvodex.caller

import android.net.Uri
import android.os.Binder
import android.telecom.Call
import android.telecom.InCallAdapter
import android.telecom.ParcelableCall
import android.telecom.Phone
import com.android.internal.telecom.IInCallAdapter
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import java.lang.reflect.Proxy

/**
 * Android's telecom service as the app meets it: calls in a given state and direction, and a
 * record of what the app asks of them ("answerCall", "rejectCall true Nie mogę", "playDtmfTone 1").
 */
object Telecom {
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    private val adapter = InCallAdapter(Proxy.newProxyInstance(IInCallAdapter::class.java.classLoader, arrayOf(IInCallAdapter::class.java)) { _, method, args ->
        if (method.name == "asBinder") Binder()
        else { requests += (listOf(method.name) + args.orEmpty().drop(1).map { "$it" }).joinToString(" "); null }
    } as IInCallAdapter)

    /** A null number is a hidden caller: the call has no handle. */
    fun call(number: String?, state: Int, direction: Int): Call {
        val call = ReflectionHelpers.callConstructor(Call::class.java, from(Phone::class.java, null), from(String::class.java, "call-$number"),
            from(InCallAdapter::class.java, adapter), from(String::class.java, RuntimeEnvironment.getApplication().packageName), from(Int::class.java, 35))
        val parcelable = ParcelableCall.ParcelableCallBuilder().setId("call-$number").setState(state)
            .setHandle(number?.let { Uri.fromParts("tel", it, null) }).setCallDirection(direction)
            .setCannedSmsResponses(emptyList()).setChildCallIds(emptyList()).setConferenceableCallIds(emptyList()).createParcelableCall()
        shadowOf(call).setDetails(ReflectionHelpers.callStaticMethod(Call.Details::class.java, "createFromParcelableCall", from(ParcelableCall::class.java, parcelable)))
        shadowOf(call).setState(state)
        return call
    }

    /** Moves a call to a state and tells its callbacks, as telecom does. */
    fun move(call: Call, state: Int) {
        shadowOf(call).setState(state)
        shadowOf(call).triggerStateChanged(state)
    }
}
