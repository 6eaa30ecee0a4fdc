/*
 * Runs the app as a command. main runs StartScreen through JUnitCore, prints each failure's trace,
 * and exits with 1 on failure or 0 on success. The single test starts ShopStandIn and SocketRelay
 * and builds MainActivity. It then replays click steps from the start.steps property, following
 * any activity a step starts. Finally it prints the visible texts and saves a PNG of the last
 * screen.
 */
package com.evvodex.caller

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.evvodex.caller.stubs.ShopStandIn
import com.evvodex.caller.stubs.SocketRelay
import org.junit.After
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * The start command (see README): starts the shop stand-in, launches MainActivity under Robolectric,
 * takes the steps given in -Dstart.steps ("click:<id>" each, a view or a toolbar menu item),
 * prints the text on screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class StartScreen {

    @After
    fun tearDown() = resetDatabase()

    @Test
    fun start() {
        ShopStandIn.start()
        SocketRelay.start()
        var activity: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        // Tokens are split on spaces or commas, so "click:a,click:b" gives two steps, and any
        // token without the click: prefix is ignored.
        for (step in System.getProperty("start.steps", "").split(' ', ',').filter { it.startsWith("click:") }) {
            val id = activity.resources.getIdentifier(step.removePrefix("click:"), "id", activity.packageName)
            val view = activity.findViewById<View>(id)
            // If there is no view with that id, the id is tried as a menu item on every visible
            // Toolbar.
            if (view != null) view.performClick()
            else toolbars(activity.window.decorView).forEach { it.menu.performIdentifierAction(id, 0) }
            settle()
            // Only one started activity is followed per step, and it replaces the one later steps
            // act on.
            shadowOf(activity).nextStartedActivity?.let { intent ->
                val next = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                activity = Robolectric.buildActivity(next, intent).setup().get()
                settle()
            }
        }
        val root = activity.window.decorView
        texts(root).forEach(::println)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // outputStream throws if the target directory does not exist.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/screen.png")
    }

    /**
     * Views that are not VISIBLE are dropped together with their whole subtree, so hidden text is
     * never printed.
     */
    private fun views(view: View): List<View> =
        if (view.visibility != View.VISIBLE) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun toolbars(root: View) = views(root).filterIsInstance<Toolbar>()

    private fun texts(root: View) = views(root).flatMap { view ->
        when {
            view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
            view is Toolbar -> listOfNotNull(view.title?.toString())
            else -> emptyList()
        }
    }
}

fun main() {
    val result = JUnitCore.runClasses(StartScreen::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
