package com.evvodex.caller

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.evvodex.caller.database.HistoryItemDatabase
import com.evvodex.caller.stubs.ShopStandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/**
 * The database singleton and lifecycle's shared view-model factory outlive one test's application
 * (a device has one per process): close and forget the one, drop the other.
 */
fun resetDatabase() {
    HistoryItemDatabase.INSTANCE?.close()
    HistoryItemDatabase.INSTANCE = null
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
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
