/*
 * Starts the location engine, waits one second, then shows the map and begins navigation.
 */
package com.velteza.navigation.ui.navigation

import kotlinx.coroutines.delay

internal suspend fun delayedHideCoroutine(cl: NavigationActivity) {
    cl.callStartLocationEngine(cl.getLocationEngine())
    delay(1000)
    cl.showMapView()
    cl.startNavigation()
}
