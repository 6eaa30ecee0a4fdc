package com.evvodex.caller

import android.app.Activity
import android.os.Looper
import android.os.ServiceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import com.android.internal.telephony.ISms
import com.evvodex.caller.database.HistoryItemDatabase
import com.evvodex.caller.stubs.ShopStandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Proxy
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/**
 * The database singleton, lifecycle's shared view-model factory and Material's SnackbarManager
 * outlive one test's application (a device has one per process): close and forget the first, drop
 * the second, and empty the third. A Snackbar left in it, whose time-out went with the test's
 * looper, would make the next one wait behind it, held only weakly, so that a garbage collection
 * could drop it unseen.
 */
fun resetDatabase() {
    HistoryItemDatabase.INSTANCE?.close()
    HistoryItemDatabase.INSTANCE = null
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    ReflectionHelpers.callStaticMethod<Any>(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "getInstance").let {
        ReflectionHelpers.setField(it, "currentSnackbar", null)
        ReflectionHelpers.setField(it, "nextSnackbar", null)
    }
}

/** Waits until Room's background work and the main looper have both settled. */
fun settle(condition: () -> Boolean = { true }) {
    val end = System.currentTimeMillis() + 10_000
    do {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    } while (System.currentTimeMillis() < end)
    throw AssertionError("condition not met in time")
}

/** Stores the account row the API calls read: the stand-in's address and key, and an own number. */
fun storeAccount(address: String = ShopStandIn.ADDRESS, apiKey: String = ShopStandIn.API_KEY, number: String = "500600700") {
    val application = RuntimeEnvironment.getApplication() as DialerApplication
    runBlocking(Dispatchers.IO) { application.personRepository.addPerson(0, apiKey, address, number) }
}

/** Waits for a value that an OkHttp callback hands over. */
fun <T> awaitCallback(start: ((T) -> Unit) -> Unit): T {
    val result = CompletableFuture<T>()
    start { result.complete(it) }
    return result.get(10, TimeUnit.SECONDS)
}

/** Every text a view shows, its children's included. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun Activity.shows(text: String) = texts(window.decorView).contains(text)

/** Lays a list out in full and gives its rows. */
fun RecyclerView.rows(): List<View> {
    measure(0, 0); layout(0, 0, 1000, 4000)
    return (0 until childCount).map { getChildAt(it) }
}

/**
 * Robolectric's framework has no "isms" service, which SmsManager asks which subscription sends:
 * hand it one that names subscription 1 and answers everything else with defaults.
 */
fun installSmsService() {
    val service = Proxy.newProxyInstance(ISms::class.java.classLoader, arrayOf(ISms::class.java)) { _, method, _ ->
        when {
            method.name == "asBinder" -> ServiceManager.getService("isms")
            method.returnType == Int::class.javaPrimitiveType -> 1
            method.returnType == Boolean::class.javaPrimitiveType -> false
            else -> null
        }
    } as ISms
    ShadowServiceManager.addBinderService("isms", ISms::class.java, service)
}
