package com.velteza.alvevik.testing

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.google.android.gms.maps.model.LatLng
import com.velteza.standin.maps.Shapes
import com.velteza.standin.maps.StandInMap
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** The maps a screen shows (Play services' part is the host's stand-in, StandInMap) and a finger on them. */
object Maps {

    /** The maps that show in the activity's windows. */
    fun shown(activity: Activity): List<StandInMap> =
        Screen.roots(activity).flatMap { Screen.views(it) }.filterIsInstance<StandInMap.Surface>().filter { it.isShown }.map { it.map() }

    /** Taps the marker's icon. */
    fun tap(map: StandInMap, marker: Shapes.Marker) {
        val icon = map.iconArea(marker)
        touch(map, icon.exactCenterX(), icon.exactCenterY(), 0)
    }

    /** Holds a finger on the map at [at] past the long-press timeout. */
    fun longPress(map: StandInMap, at: LatLng) {
        val p = map.toScreen(at)
        touch(map, p.x.toFloat(), p.y.toFloat(), ViewConfiguration.getLongPressTimeout() + 100L)
    }

    private fun touch(map: StandInMap, x: Float, y: Float, holdMs: Long) {
        val view = map.view()
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs + 10))
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        Screen.settle(500)
    }
}
