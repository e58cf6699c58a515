package com.velteza.legacynotes.presentation.video

import e.x_2
import app.flow.h_2

internal class VideoEventCollector(
    private val onBack: () -> Unit,
    private val permissionLauncher: x_2<Array<String>, Map<String, Boolean>>,
    private val mediaPermissions: Array<String>
) : h_2<VideoEvent> {
    /**
     * The when must stay exhaustive, so each new VideoEvent type needs a branch here.
     */
    override suspend fun emit(event: VideoEvent) {
        when (event) {
            is VideoEvent.Close -> onBack()
            is VideoEvent.RequestMediaPermissions ->
                permissionLauncher.a(mediaPermissions)
        }
    }
}
