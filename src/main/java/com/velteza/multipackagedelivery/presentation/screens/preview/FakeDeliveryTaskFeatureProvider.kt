package com.velteza.multipackagedelivery.presentation.screens.preview

import com.velteza.deliverytask.api.DeliveryTaskFeatureProvider

/**
 * Every member throws NotImplementedError, so a preview must not read these values.
 */
internal object FakeDeliveryTaskFeatureProvider : DeliveryTaskFeatureProvider {
    override fun deleteNoteEnabled(): Boolean {
        TODO()
    }

    override fun memberFirstName(): String {
        TODO()
    }

    override fun memberLastName(): String {
        TODO()
    }

}
