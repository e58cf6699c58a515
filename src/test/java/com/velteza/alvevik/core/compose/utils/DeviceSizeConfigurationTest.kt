/*
 * Checks how DeviceSizeConfiguration.fromWindowSizeClass maps window sizes in dp, width first, to
 * its entries. Phones turned on their side become MOBILE_LANDSCAPE, tablets keep their landscape
 * or portrait entry, and an upright phone is MOBILE_PORTRAIT.
 */
package com.velteza.alvevik.core.compose.utils

import androidx.window.core.layout.WindowSizeClass
import org.junit.Assert.assertEquals
import org.junit.Test

class DeviceSizeConfigurationTest {

    @Test
    fun aPhoneTurnedToLandscapeIsAMobileLandscape() {
        // A 411 x 891 dp phone on its side, and a smaller one whose width stays medium.
        assertEquals(DeviceSizeConfiguration.MOBILE_LANDSCAPE, DeviceSizeConfiguration.fromWindowSizeClass(WindowSizeClass(891, 411)))
        // 731 wide by 411 high is the smaller landscape phone that the note above says stays
        // medium in width.
        assertEquals(DeviceSizeConfiguration.MOBILE_LANDSCAPE, DeviceSizeConfiguration.fromWindowSizeClass(WindowSizeClass(731, 411)))
        // Tablets keep their entries.
        assertEquals(DeviceSizeConfiguration.TABLET_LANDSCAPE, DeviceSizeConfiguration.fromWindowSizeClass(WindowSizeClass(1280, 800)))
        assertEquals(DeviceSizeConfiguration.TABLET_PORTRAIT, DeviceSizeConfiguration.fromWindowSizeClass(WindowSizeClass(800, 1280)))
        assertEquals(DeviceSizeConfiguration.MOBILE_PORTRAIT, DeviceSizeConfiguration.fromWindowSizeClass(WindowSizeClass(411, 891)))
    }
}
