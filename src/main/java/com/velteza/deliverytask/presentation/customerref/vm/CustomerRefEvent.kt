/*
 * Sealed event type for this screen, which declares no subtypes of its own.
 */
package com.velteza.deliverytask.presentation.customerref.vm

sealed interface CustomerRefEvent
