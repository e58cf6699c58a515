/*
 * Defines one-off scanner screen events; closing the screen is the only one.
 */
package com.velteza.deliverytask.presentation.scanner

sealed interface ScannerEvent {
    data object CloseScreen : ScannerEvent
}
