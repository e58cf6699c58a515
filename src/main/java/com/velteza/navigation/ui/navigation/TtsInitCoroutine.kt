/*
 * Coroutine step that builds a NavigationManager around the activity's text-to-speech engine,
 * registers it as the navigator listener, then sets up the visual navigator.
 */
package com.velteza.navigation.ui.navigation

import speech.NavigationManager

internal class TtsInitCoroutine(
    private val activity: NavigationActivity
) {
    suspend operator fun invoke(tts: Unit) {
        activity.setNavigatorListener(
            NavigationManager(activity.textToSpeech)
        )
        activity.callSetupNavigator(
            activity.visualNavigator
        )
    }
}
