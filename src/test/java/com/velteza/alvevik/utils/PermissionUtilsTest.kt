/*
 * Checks, under Robolectric, that granting only coarse location makes hasLocationPermission true
 * while hasPreciseLocationPermission stays false.
 */
package com.velteza.alvevik.utils

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionUtilsTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun coarseLocationAloneCountsAsLocationButNotAsPrecise() {
        // The false baseline shows that the later true comes from the grant below and not from an
        // earlier state.
        assertFalse(app.hasLocationPermission())

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)

        assertTrue(app.hasLocationPermission())
        // Coarse location alone must not satisfy the precise check.
        assertFalse(app.hasPreciseLocationPermission())
    }
}
