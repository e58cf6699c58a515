/*
 * Defines the user actions the message screen sends to its model.
 */
package com.velteza.deliverytask.presentation.message

import com.velteza.alvevik.core.mvi.UiAction

sealed interface MessageAction : UiAction {
    data object Done : MessageAction
}
