package com.velteza.alvevik.testing

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.velteza.alvevik.R
import com.velteza.alvevik.ui.activities.MainTabActivity
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Drives what a user sees under Robolectric: classic views and Compose nodes of every window. */
object Screen {

    /** The host's part: the device reports a validated internet connection. */
    fun online(app: Context) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Lets background threads run in real time while the main looper's clock moves on. */
    fun settle(ms: Long = 2000, step: Long = 50) {
        var left = ms
        while (left > 0) {
            Thread.sleep(step)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            left -= step
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Settles until [text] shows, or [maxMs] passes; says whether it showed. */
    fun waitFor(activity: Activity, text: String, maxMs: Long = 20000): Boolean {
        var waited = 0L
        while (waited < maxMs) {
            if (texts(activity).any { it.contains(text) }) return true
            settle(250); waited += 250
        }
        return false
    }

    fun views(root: View): List<View> {
        val out = ArrayList<View>()
        fun walk(v: View) { out.add(v); if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        walk(root); return out
    }

    /** The root views of every window (dialogs and popups too). */
    fun roots(activity: Activity): List<View> {
        val list = ArrayList<View>()
        try {
            val wmg = Class.forName("android.view.WindowManagerGlobal")
            val inst = wmg.getMethod("getInstance").invoke(null)
            val f = wmg.getDeclaredField("mViews"); f.isAccessible = true
            @Suppress("UNCHECKED_CAST") list.addAll(f.get(inst) as List<View>)
        } catch (e: ReflectiveOperationException) { }
        if (list.isEmpty()) list.add(activity.window.decorView)
        return list
    }

    fun nodes(activity: Activity): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun walk(n: SemanticsNode) { out.add(n); n.children.forEach { walk(it) } }
        roots(activity).flatMap { views(it) }.filterIsInstance<RootForTest>()
            .forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    fun label(n: SemanticsNode): String {
        val parts = ArrayList<String>()
        n.config.getOrNull(SemanticsProperties.Text)?.forEach { parts.add(it.text) }
        n.config.getOrNull(SemanticsProperties.EditableText)?.let { parts.add("[" + it.text + "]") }
        n.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { parts.add("<$it>") }
        return parts.joinToString(" ")
    }

    /** Every text that shows: TextViews (with their hints) and Compose nodes. */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        roots(activity).flatMap { views(it) }.filter { it.isShown && it is TextView }.forEach {
            it as TextView
            if (it.text.isNotEmpty()) out.add(it.text.toString() + (if (it.hint != null) " (hint ${it.hint})" else ""))
            else if (it.hint != null) out.add("(hint ${it.hint})")
        }
        nodes(activity).map { label(it) }.filter { it.isNotBlank() }.forEach { out.add(it) }
        return out
    }

    /** Whether a View showing [text] lies on the screen with a size, as a user sees it (not 0 px wide or high, nor scrolled out of its list). */
    fun sees(activity: Activity, text: String): Boolean = roots(activity).flatMap { views(it) }
        .any { it.isShown && it is TextView && it.text.toString().contains(text) && it.getGlobalVisibleRect(Rect()) }

    /** Taps the Compose node holding [text] (or its nearest clickable parent), else the View showing it. */
    fun click(activity: Activity, text: String) {
        var n = nodes(activity).let { all -> all.firstOrNull { label(it) == text } ?: all.firstOrNull { label(it).contains(text) } }
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        if (n != null) { n.config[SemanticsActions.OnClick].action!!.invoke(); settle(300); return }
        val v = roots(activity).flatMap { views(it) }
            .sortedBy { if (it is TextView && it.text.toString() == text) 0 else 1 }
            .firstOrNull { it.isShown && ((it is TextView && it.text.toString().contains(text)) || it.contentDescription?.toString()?.contains(text) == true) }
            ?: throw AssertionError("nothing shows '$text': " + texts(activity))
        var c: View? = v
        while (c != null && !c.isClickable) c = c.parent as? View
        (c ?: v).performClick(); settle(300)
    }

    /** Types into the Compose text field whose label, placeholder or text contains [field]. */
    fun type(activity: Activity, field: String, value: String) {
        val n = nodes(activity).firstOrNull {
            it.config.getOrNull(SemanticsActions.SetText) != null && (label(it).contains(field) || it.children.any { c -> label(c).contains(field) })
        } ?: throw AssertionError("no text field '$field': " + texts(activity))
        n.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value)); settle(200)
    }

    /** Types [value] as the soft keyboard does: into the field that has focus, once the screen asked for the keyboard. */
    fun typeOnKeyboard(activity: Activity, value: String) {
        if (!shadowOf(activity.getSystemService(InputMethodManager::class.java)).isSoftInputVisible) throw AssertionError("the keyboard was not asked for")
        // Robolectric's Activity.getCurrentFocus answers null; the window's views tell which has focus.
        val field = activity.window.decorView.findFocus() as? EditText ?: throw AssertionError("no field has focus: ${activity.window.decorView.findFocus()}")
        field.onCreateInputConnection(EditorInfo())!!.commitText(value, 1); settle(200)
    }

    /** The main screen, online, with the drawer's item at [position] chosen. */
    fun openMain(app: Context, position: Int): MainTabActivity {
        online(app)
        val activity = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        settle(3000)
        activity.selectItem(position)
        return activity
    }

    /** Opens the main screen's drawer and taps the item titled [title], as a user does; then settles [ms]. */
    fun tapDrawerItem(activity: Activity, title: String, ms: Long = 2000) {
        val views = roots(activity).flatMap { views(it) }
        val drawer = views.filterIsInstance<DrawerLayout>().single()
        drawer.openDrawer(GravityCompat.START, false)
        val items = views.filterIsInstance<RecyclerView>().first { it.id == R.id.nav_items_RV }
        val item = (0 until items.adapter!!.itemCount).firstNotNullOf { position ->
            items.scrollToPosition(position)
            settle(100)
            views(items).firstOrNull { it is TextView && it.text.toString() == title }
        }
        // A finger's tap at the title's centre, which reaches whatever the row shows there.
        val at = IntArray(2).also { item.getLocationInWindow(it) }
        val list = IntArray(2).also { items.getLocationInWindow(it) }
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(0, 0, action, (at[0] - list[0] + item.width / 2).toFloat(), (at[1] - list[1] + item.height / 2).toFloat(), 0)
            items.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
        // The tap closes the drawer; Robolectric's frames don't run its slide, so it ends here.
        drawer.closeDrawer(GravityCompat.START, false)
        settle(ms)
    }

    /** A finger on the window that holds [view], at window points [path] in turn: down at the first, moves, up at the last; then settles. */
    fun touch(view: View, path: List<Offset>) {
        val down = SystemClock.uptimeMillis()
        path.forEachIndexed { i, at ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; path.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val finger = MotionEvent.PointerProperties().apply { id = 0; toolType = MotionEvent.TOOL_TYPE_FINGER }
            val place = MotionEvent.PointerCoords().apply { x = at.x; y = at.y; pressure = 1f; size = 1f }
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 1, arrayOf(finger), arrayOf(place), 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        settle(500)
    }

    /**
     * The Compose nodes where the screen shows them once it has come to rest: laid out as a device's frame lays them
     * out (this host draws no frames, and Compose lays out as it draws, so a finger would meet another layout than
     * the last one read), frame after frame until two in a row place every node alike.
     */
    fun nodesAtRest(activity: Activity): List<SemanticsNode> {
        var before: Any? = null
        repeat(40) {
            roots(activity).flatMap { views(it) }.filterIsInstance<RootForTest>().forEach { it.measureAndLayoutForTest() }
            val now = nodes(activity)
            val places = now.map { it.id to it.boundsInWindow }
            if (places == before) return now
            before = places
            settle(100)
        }
        throw AssertionError("the screen never came to rest: " + texts(activity))
    }

    /** Settles until [text] shows, the Compose screens laid out on the way (Robolectric lays out lazy lists on a requested pass). */
    fun waitForLaidOut(activity: Activity, text: String): Boolean {
        repeat(40) {
            if (texts(activity).any { it.contains(text) }) return true
            roots(activity).flatMap { views(it) }.filterIsInstance<RootForTest>().forEach { (it as View).requestLayout() }
            settle(300)
        }
        return false
    }
}
