/*
 * Screen state: the edited reference text, and whether Done is enabled.
 */
package com.velteza.deliverytask.presentation.customerref.vm

import com.velteza.alvevik.core.mvi.UiState

data class CustomerRefState(
    val customerRefValue: String,
    val doneEnabled: Boolean = false,
) : UiState
