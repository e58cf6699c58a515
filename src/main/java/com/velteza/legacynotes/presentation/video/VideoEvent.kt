/*
 * One-shot requests from the view model to the screen: close it, or ask for media permissions.
 */
package com.velteza.legacynotes.presentation.video

sealed interface VideoEvent {
    data object Close : VideoEvent
    data object RequestMediaPermissions : VideoEvent
}
