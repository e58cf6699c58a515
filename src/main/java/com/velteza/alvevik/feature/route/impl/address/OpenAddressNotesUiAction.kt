/*
 * Opens the notes screen for one route address, but only after a chain of gates. The fragment must
 * be attached inside MainActivity, the account must have enhanced features, the current route must
 * have a routeId, and the address id must be positive. Each failed gate shows its own prompt
 * instead: plan comparison, local route dialog or local address dialog. When all gates pass, it
 * builds the legacy notes intent with the address's workflow, resolved from the route mapping and
 * the account's workflow JSON.
 */
package com.velteza.alvevik.feature.route.impl.address

import dagger.hilt.android.EntryPointAccessors
import android.app.Activity
import androidx.fragment.app.Fragment
import com.velteza.multipackagedelivery.utils.WorkflowUtils
import com.velteza.alvevik.R
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.di.LegacyNotesApiEntryPoint
import com.velteza.alvevik.feature.route.impl.di.RouteAddressUiActionEntryPoint
import com.velteza.alvevik.feature.route.impl.route.RouteMapper
import com.velteza.alvevik.ui.activities.MainActivity
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppUsageStatisticsUtils
import com.velteza.alvevik.utils.extensions.visibleCustomDataMap
import com.velteza.alvevik.views.UniversalDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import delivery.model.DestinationWorkflow

class OpenAddressNotesUiAction(
    private val dataProvider: DataProvider = DataProvider.getInstance(),
) {
    /**
     * This is declared as a member extension operator, so callers need the instance in scope, for
     * example with(action) { fragment(addressId) }.
     */
    operator fun Fragment?.invoke(addressId: Long, shouldOpenForAddingNote: Boolean = false) {
        navigateToAddressNote(addressId) { mainActivity ->
            mainActivity.navigateToNotesActivity(addressId)
        }
    }

    private fun Fragment?.navigateToAddressNote(
        addressId: Long,
        action: (mainActivity: MainActivity) -> Unit,
    ) {
        if (this?.isAdded != true) return

        val mainActivity = this.activity as? MainActivity ?: return

        // Accounts without enhanced features see the plan comparison popup and never reach the
        // route checks.
        if (AccountUtils.hasNoAccessToEnhancedFeatures()) {
            mainActivity.showPlanComparisonPopup()
            return
        }

        val currentRoute = dataProvider.currentRoute

        // A route with a null or empty routeId is treated as local-only, so its notes cannot be
        // opened.
        if (currentRoute == null
            || currentRoute.routeId.isNullOrEmpty()
        ) {
            mainActivity.showLocalRouteDialog()
            return
        }

        // Zero or negative ids are treated as addresses that exist only locally.
        if (addressId <= 0) {
            showLocalAddressDialog(this)
            return
        }

        action(mainActivity)
    }

    private fun Activity.navigateToNotesActivity(addressId: Long) {
        // When the user is not logged in or the activity is finishing, nothing is launched. The
        // usage event below is still recorded.
        if (AccountUtils.isLoggedIn() && !this.isFinishing) {
            val legacyNotesApi = EntryPointAccessors.fromApplication(
                this.applicationContext,
                LegacyNotesApiEntryPoint::class.java
            ).legacyNotesApi()

            val intent = legacyNotesApi.legacyNoteActivityIntent(
                context = this,
                destinationId = addressId,
                workflow = resolveWorkflow(addressId),
                maxVideoDurationSec = AccountUtils.getVideoAttachmentMaxDuration(),
                maxVoiceDurationSec = AccountUtils.getVoiceAttachmentMaxDuration(),
            )
            // The result comes back to this activity's onActivityResult with request code 102.
            this.startActivityForResult(intent, 102)
        }
        AppUsageStatisticsUtils.recordEvent("Show Notes from Context Menu")
    }

    /**
     * Returns null when any piece is missing: no route, id not in the route, no routeId, no
     * workflow JSON, or an empty workflow.
     */
    private fun resolveWorkflow(addressId: Long): DestinationWorkflow? {
        val currentRoute = dataProvider.currentRoute ?: return null
        // The index serves both to read the address and as indexInRoute for the mapping. A missing
        // id yields null.
        val addressIndex = currentRoute.addresses.indexOfFirst { it.addressID == addressId }

        // Example: with address ids [5, 9] and addressId 9, the index is 1. With addressId 7, the
        // index is -1, so the method returns null.
        if (addressIndex < 0) return null

        val destination = with(RouteMapper()) {
            currentRoute.addresses[addressIndex].asAddressModel(
                indexInRoute = addressIndex,
                currentRouteId = currentRoute.routeId ?: return null,
                visibleCustomData = currentRoute.addresses[addressIndex].visibleCustomDataMap(),
            )
        }
        val workflow = WorkflowUtils.getAddressWorkflow(
            destination,
            AccountUtils.getMarketPLacePodWorkFlowsJson() ?: return null
        )
        // An empty workflow becomes null, so the notes intent gets no workflow rather than an
        // empty one.
        return workflow.takeIf { it != DestinationWorkflow.empty() }
    }

    private fun MainActivity.showLocalRouteDialog() {
        // The positive button has an empty handler, so it only dismisses the dialog.
        MaterialAlertDialogBuilder(this).setCancelable(true).setTitle(R.string.script_f671788d).setMessage(R.string.script_491395f3).setPositiveButton(R.string.script_4466110d) { _, _ -> }.create().show()
    }

    private fun showLocalAddressDialog(fragment: Fragment) {
        val dialog = UniversalDialog()
        dialog.setSimpleMode(true)
        dialog.setTitle(fragment.resources.getString(R.string.script_c0b4294a))
        dialog.setMessage(fragment.resources.getString(R.string.script_e3bbda38))
        dialog.setCloseAfterClick(true)
        // The dialog is hosted by the fragment's child manager and tagged with the fragment's
        // class name.
        dialog.show(
            fragment.childFragmentManager,
            fragment.javaClass.simpleName
        )
    }

    companion object {
        /**
         * Returns null for a detached fragment, because requireActivity would throw.
         */
        fun getInstance(fragment: Fragment): OpenAddressNotesUiAction? {
            if (!fragment.isAdded) return null

            return EntryPointAccessors.fromActivity(
                fragment.requireActivity(),
                RouteAddressUiActionEntryPoint::class.java,
            ).openAddressNotesUiAction
        }
    }
}
