/*
 * Suspending entry point that runs the activity's location setup and returns its result.
 */
package com.velteza.navigation.ui.navigation

internal suspend fun onCreateCoroutine(
    cl: NavigationActivity
) = cl.setupLocation()
