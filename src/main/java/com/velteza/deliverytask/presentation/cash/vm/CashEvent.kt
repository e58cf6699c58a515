/*
 * Sealed event type for the cash view model; it declares no cases.
 */
package com.velteza.deliverytask.presentation.cash.vm

sealed interface CashEvent
