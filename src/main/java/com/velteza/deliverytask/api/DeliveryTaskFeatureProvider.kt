/*
 * Exposes the member's names and whether note deletion is enabled.
 */
package com.velteza.deliverytask.api

interface DeliveryTaskFeatureProvider {
    fun memberFirstName(): String
    fun memberLastName(): String
    fun deleteNoteEnabled(): Boolean
}
