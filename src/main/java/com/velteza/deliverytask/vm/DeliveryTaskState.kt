/*
 * Holds the current list of delivery action states as an MVI UI state.
 */
package com.velteza.deliverytask.vm

import com.velteza.alvevik.core.mvi.UiState
import delivery.model.DeliveryActionState

data class DeliveryTaskState(
    val actions: List<DeliveryActionState>,
) : UiState
