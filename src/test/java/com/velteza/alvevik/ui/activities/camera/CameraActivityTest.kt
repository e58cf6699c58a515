package com.velteza.alvevik.ui.activities.camera

import android.Manifest
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Looper
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.testing.Screen
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The camera screen opens with the camera granted: its photo/video control and CameraX's camera2 implementation. */
@RunWith(RobolectricTestRunner::class)
class CameraActivityTest {

    private val app = ApplicationProvider.getApplicationContext<RouteForMeApplication>()

    @After
    fun releaseProcessWideSingletons() {
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun cameraScreenOpens() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        Screen.settle(1000)

        assertFalse(activity.isFinishing)
        assertEquals(2, activity.findViewById<android.view.ViewGroup>(R.id.segmented_control_group)!!.childCount)
        // The screen binds its use cases through this provider, which the camera2 implementation configures.
        ProcessCameraProvider.getInstance(activity).get(5, TimeUnit.SECONDS)
    }

    /** Video tapped again while the indicator still slides there: the slide goes on from where it is, without a jump. */
    @Test
    fun tappingVideoAgainMidSlideCarriesTheIndicatorOn() {
        // The indicator slides on frames, which the host gives only as its clock moves on.
        ShadowChoreographer.setPaused(true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        Screen.settle(1000)
        val group = activity.findViewById<ViewGroup>(R.id.segmented_control_group)!!
        val selected = ContextCompat.getColor(activity, R.color.segmentedControlSelected)
        // Where the drawn indicator (the group's fill in its selected colour) begins.
        fun indicatorLeft(): Float {
            var left = Float.NaN
            group.draw(object : Canvas() {
                override fun drawRoundRect(rect: RectF, rx: Float, ry: Float, paint: Paint) {
                    if (paint.color == selected) left = rect.left
                }
            })
            return left
        }

        group.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        group.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        val midSlide = indicatorLeft()
        Screen.settle(1000)

        assertTrue("$midSlide", midSlide < indicatorLeft())
    }
}
