/*
 * Reports the delivery-task feature settings from account data: note deletion is enabled by a
 * marketplace feature check on a fixed key, and the member's first and last names come from
 * AccountUtils.
 */
package com.velteza.alvevik.feature.deliverytask.impl

import com.velteza.deliverytask.api.DeliveryTaskFeatureProvider
import com.velteza.alvevik.utils.AccountUtils

class DeliveryTaskFeatureProviderImpl : DeliveryTaskFeatureProvider {
    override fun deleteNoteEnabled(): Boolean {
        return AccountUtils.isMarketPlaceFeatureEnabled(
            "29118EA9383926895964122381A54C41"
        )
    }

    override fun memberFirstName(): String {
        return AccountUtils.getMemberFirstName()
    }

    override fun memberLastName(): String {
        return AccountUtils.getMemberLastName()
    }
}
