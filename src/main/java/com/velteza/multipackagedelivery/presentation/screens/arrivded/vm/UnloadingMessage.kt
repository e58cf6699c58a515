/*
 * Holds the string resources and arguments for one unloading message, with the type defaulting to
 * GENERIC_MESSAGE and both button texts defaulting to null.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded.vm

import androidx.annotation.StringRes

data class UnloadingMessage(
    val type: UnloadingMessageType = UnloadingMessageType.GENERIC_MESSAGE,
    @StringRes val message: Int,
    @StringRes val description: Int,
    val descriptionArgs: List<Any>,
    @StringRes val positiveButtonText: Int? = null,
    @StringRes val negativeButtonText: Int? = null
) {
    enum class UnloadingMessageType {
        GENERIC_MESSAGE,
        INVOICE_WARNING,
        RECEIPT_SYNC_RETRY
    }
}
