/*
 * Declares payload-free one-off signals: product unloaded, screen close and camera permission
 * request.
 */
package com.velteza.multipackagedelivery.presentation.screens.products.vm

sealed interface UnloadingEvent {

    data object ProductUnloaded : UnloadingEvent

    data object CloseScreen : UnloadingEvent

    data object RequestCameraPermission : UnloadingEvent
}
