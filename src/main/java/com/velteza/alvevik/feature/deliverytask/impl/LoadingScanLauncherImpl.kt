/*
 * Opens LoadingScanActivity for a stop on the current route, either to unload at delivery or to
 * scan at pickup. Each method maps the feature-level Address to the route's own address object by
 * its index in the route. It then passes that object and the mode flags as intent extras. Pickup
 * also forwards the workflow, action and scan-type settings.
 */
package com.velteza.alvevik.feature.deliverytask.impl

import javax.inject.Inject
import android.content.Context
import android.content.Intent
import com.velteza.deliverytask.api.LoadingScanLauncher
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.ui.activities.LoadingScanActivity
import com.velteza.alvevik.ui.fragments.ScannerFragment

class LoadingScanLauncherImpl @Inject constructor() : LoadingScanLauncher {
    override fun openDeliveryScan(context: Context, address: Address) {
        // The index must be valid for the current route's address list and the entry must be a
        // data Address, or the lookup or cast throws before the activity starts.
        val routeAddress = DataProvider.getInstance().currentRoute.addresses[address.indexInRoute] as com.velteza.alvevik.data.Address
        val intent = Intent(context, LoadingScanActivity::class.java)
        // The unloading flag marks this scan as a delivery; the pickup method sets IS_PICKUP
        // instead.
        intent.putExtra(ScannerFragment.IS_UNLOADING_KEY, true)
        intent.putExtra(ScannerFragment.ADDRESS_KEY, routeAddress)
        context.startActivity(intent)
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
        val routeAddress = DataProvider.getInstance().currentRoute.addresses[address.indexInRoute] as com.velteza.alvevik.data.Address
        val intent = Intent(context, LoadingScanActivity::class.java)
        intent.putExtra(ScannerFragment.IS_PICKUP, true)
        // These keys are plain string literals, so whatever reads them must use exactly the same
        // spelling.
        intent.putExtra("IS_SCAN_LABEL_CODE", isScanLabelCode)
        intent.putExtra("SCAN_TYPE", scanTag)
        intent.putExtra("ACTION_TITLE", actionTitle)
        intent.putExtra("ACTION_UUID", actionUuid)
        intent.putExtra("ALLOW_SCANNING_MULTIPLE_CODES", allowMultipleLabelCodeScan)
        intent.putExtra("WORKFLOW_GUID", workflowGuid)
        intent.putExtra(ScannerFragment.ADDRESS_KEY, routeAddress)
        context.startActivity(intent)
    }
}
