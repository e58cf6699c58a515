/*
 * Opens delivery or pickup scanning from a Context for an Address. The pickup call also passes the
 * workflow guid, the action title and uuid, two label-code flags and a scan tag.
 */
package com.velteza.deliverytask.api

import android.content.Context
import com.velteza.alvevik.feature.route.api.address.Address

interface LoadingScanLauncher {
    fun openDeliveryScan(
        context: Context,
        address: Address
    )

    fun openPickupScan(
        context: Context,
        address: Address,
        workflowGuid: String,
        actionTitle: String,
        actionUuid: String,
        isScanLabelCode: Boolean,
        allowMultipleLabelCodeScan: Boolean,
        scanTag: String
    )

    /**
     * STUB implements both calls with empty bodies, so it can be bound where scanning should do
     * nothing.
     */
    object STUB : LoadingScanLauncher {
        override fun openDeliveryScan(context: Context, address: Address) {
            // No-op
        }

        override fun openPickupScan(
            context: Context,
            address: Address,
            workflowGuid: String,
            actionTitle: String,
            actionUuid: String,
            isScanLabelCode: Boolean,
            allowMultipleLabelCodeScan: Boolean,
            scanTag: String
        ) {
            // No-op
        }
    }
}
