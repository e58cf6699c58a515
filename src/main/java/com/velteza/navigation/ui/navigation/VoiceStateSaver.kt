package com.velteza.navigation.ui.navigation

import kotlinx.coroutines.CoroutineScope

/**
 * Saves the current voice volume level under the key `VOICE_STATE`.
 */
internal class VoiceStateSaver(
    private val activity: NavigationActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The level is stored as an int under a fixed key, and a reader must use the same key.
        activity.routeHelper.saveInt(
            "VOICE_STATE",
            activity.volumeState.level
        )
    }
}
