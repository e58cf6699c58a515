/*
 * Turns each VideoEvent collected from a flow into a screen side effect: Close calls the back
 * callback, and RequestMediaPermissions launches the permission request with the stored permission
 * array.
 */
package com.velteza.legacynotes.presentation.video

import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.flow.FlowCollector

internal class VideoEventCollector(
    private val onBack: () -> Unit,
    private val permissionLauncher: ActivityResultLauncher<Array<String>>,
    private val mediaPermissions: Array<String>
) : FlowCollector<VideoEvent> {
    override suspend fun emit(event: VideoEvent) {
        when (event) {
            is VideoEvent.Close -> onBack()
            is VideoEvent.RequestMediaPermissions ->
                permissionLauncher.launch(mediaPermissions)
        }
    }
}
