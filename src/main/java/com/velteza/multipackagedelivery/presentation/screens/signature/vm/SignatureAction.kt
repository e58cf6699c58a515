/*
 * Actions the signature screen's view model handles: opening the view and toggling the list's
 * expansion.
 */
package com.velteza.multipackagedelivery.presentation.screens.signature.vm

import com.velteza.alvevik.core.mvi.UiAction

sealed interface SignatureAction : UiAction {
    data object ViewOpened : SignatureAction
    data object ToggleExpand : SignatureAction
}
