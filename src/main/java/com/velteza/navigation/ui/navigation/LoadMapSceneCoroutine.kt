/*
 * Suspending entry point that loads the activity's map scene and returns its result.
 */
package com.velteza.navigation.ui.navigation

internal suspend fun loadMapSceneCoroutine(
    cl: NavigationActivity
) = cl.loadMapScene()
