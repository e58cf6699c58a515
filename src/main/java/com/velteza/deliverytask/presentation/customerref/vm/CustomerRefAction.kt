/*
 * User actions on the customer-reference screen: a text edit, or a request to save.
 */
package com.velteza.deliverytask.presentation.customerref.vm

import com.velteza.alvevik.core.mvi.UiAction

sealed interface CustomerRefAction : UiAction {
    data class ValueChanged(val newValue: String) : CustomerRefAction
    data object Done : CustomerRefAction
}
