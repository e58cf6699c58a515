package com.velteza.alvevik.ui.activities.camera

import android.Manifest
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.testing.Screen
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
}
