/*
 * Shows the result of a barcode scan in one of three inflated status panels: ready to scan,
 * scanned stop, and not from the current route. Every public state setter first calls
 * hideAllStatusContainers, so only one panel ends up visible and the scanned panel's inner parts
 * return to their defaults before the chosen state turns its own parts on. setState maps each
 * LoadingStatus to a panel with its title, description and one action button, while the
 * grab-and-go and container-scanned setters cover cases outside that enum. The scanned-stop paths
 * read the last scan from the hosting LoadingScanActivity, so this view must be created with that
 * activity as its context.
 */
package com.velteza.alvevik.views.barcode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.databinding.BarcodeStatusViewBinding
import com.velteza.alvevik.ui.activities.LoadingScanActivity
import com.velteza.alvevik.utils.AccountUtils

class BarcodeStatusView : FrameLayout {
    /**
     * Assigned by init in both constructors, so it is null only before inflation, and every method
     * reaches it through a safe call.
     */
    var binding: BarcodeStatusViewBinding? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes) {
        init()
    }

    /**
     * Resets to one baseline: all three panels gone, the scanned panel's stop number and address
     * shown again, its container-scanned block hidden and the create-order button hidden. Without
     * it, a previous state would leak into the next, for example the hidden stop number left over
     * from setContainerScannedState.
     */
    private fun hideAllStatusContainers() {
        binding?.apply {
            readyToScanStopStatusContainer.root.visibility = View.GONE
            scannedStopStatusContainer.root.visibility = View.GONE
            notFromCurrentRouteStopStatusContainer.root.visibility = View.GONE
            scannedStopStatusContainer.stopNumberContainer.visibility = View.VISIBLE
            scannedStopStatusContainer.scannedStopAddressView.visibility = View.VISIBLE
            scannedStopStatusContainer.containerScannedContainer.visibility = View.GONE
            // createOrderBtn is nullable in the binding, so this line does nothing when the
            // current layout has no such view.
            notFromCurrentRouteStopStatusContainer.createOrderBtn?.visibility = View.GONE
        }
    }

    private fun init() {
        val layoutInflater = LayoutInflater.from(context)
        // Passing this with attachToParent true adds the inflated layout as this FrameLayout's
        // only child.
        binding = BarcodeStatusViewBinding.inflate(layoutInflater, this, true)
    }

    /**
     * With the marketplace flag on and a non-empty load-assist id, the header reads package ID and
     * the value is that id. Otherwise it shows stop number with the sequence number of the last
     * scanned package. For example, flag on and id "" gives the stop-number branch.
     */
    private fun setStopNumberOrPackageID() {
        // A missing package info gives a null id here, which selects the stop-number branch, and
        // that branch dereferences package info with !!, so the caller must have set it before
        // calling.
        val loadAssistId = (context as LoadingScanActivity).lastScannedAddressPackageInfo?.loadAssistAssistsId

        binding?.apply {
            if (scannedStopStatusContainer != null) {
                val isMarketPlace = AccountUtils.isMarketPlaceFeatureEnabled(
                    "25B3B75EC23C2BFA0148FC833A992EE4"
                )
                // isNullOrEmpty treats a missing package info, a null id and an empty id the same
                // way.
                val isMarketPlaceLoadAssist = isMarketPlace && !loadAssistId.isNullOrEmpty()

                scannedStopStatusContainer.stopNumberHeaderTxtView.text = if (isMarketPlaceLoadAssist)
                    getContext().getString(R.string.package_id)
                else
                    getContext().getString(R.string.stop_number)

                scannedStopStatusContainer.stopNumberTxtView.text = if (isMarketPlaceLoadAssist)
                    loadAssistId.toString()
                else
                    (getContext() as LoadingScanActivity).lastScannedAddressPackageInfo!!.sequenceNumber
            }
        }
    }

    /**
     * Shows the scanned panel with only its container-scanned block, hiding the stop number and
     * address. The reset in hideAllStatusContainers brings those parts back for later states.
     */
    fun setContainerScannedState() {
        hideAllStatusContainers()

        binding?.apply {
            scannedStopStatusContainer.apply {
                root.visibility = View.VISIBLE
                stopNumberContainer.visibility = View.GONE
                scannedStopAddressView.visibility = View.GONE
                containerScannedContainer.visibility = View.VISIBLE

            }
        }
    }



    /**
     * Not-found state for grab-and-go, always titled not_found_grab_and_go. When the create-order
     * flag is on, the create-order button is shown and no description appears. When it is off, the
     * button stays hidden and the description says that creating an order is not allowed.
     */
    fun setNotFoundStateForGrabAndGo() {
        hideAllStatusContainers()

        val isCreateOrderAllowed = AccountUtils.isMarketPlaceFeatureEnabled(
            "21D825655D1EE38368A4C8DBC7E5781E"
        )
        // A null description makes onNotFoundState hide the description view.
        val statusInfo: Int? = if (isCreateOrderAllowed) null else R.string.barcode_not_found_create_order_not_allowed

        binding?.apply {
            notFromCurrentRouteStopStatusContainer.createOrderBtn?.visibility = when {
                isCreateOrderAllowed -> View.VISIBLE
                else -> View.GONE
            }
        }

        // onNotFoundState never touches createOrderBtn, so the visibility chosen above stays in
        // place.
        onNotFoundState(statusInfo, R.string.not_found_grab_and_go)
    }

    /**
     * Shared not-found layout: the wrong-route sub-layout is shown, the not-in-route sub-layout
     * and all four action buttons and the route name are hidden. With its defaults it produces the
     * plain NOT_FOUND state. A null description hides the description view and leaves its earlier
     * text unchanged.
     */
    private fun onNotFoundState(
        descriptionResId: Int? = R.string.barcode_not_found_description,
        titleResId: Int = R.string.not_found
    ) {
        binding?.apply {
            notFromCurrentRouteStopStatusContainer.apply {
                root.visibility = View.VISIBLE
                loadingStateWrongRouteConstraintLayout.visibility = View.VISIBLE
                loadingStateNotInRouteConstraintLayout.visibility = View.GONE
                notCurrentRouteStatusTitle.text = context.getString(titleResId)
                notCurrentRouteStatusDescription.apply {
                    // The description is visible only when a resource id is given.
                    visibility = descriptionResId?.let { View.VISIBLE } ?: View.GONE
                    descriptionResId?.let {
                        text = context.getString(descriptionResId)
                    }
                }
                scannedWrongRouteStopRouteNameView.visibility = View.GONE
                addToRouteFromAnotherButton.visibility = View.GONE
                addToRouteFromOrdersButton.visibility = View.GONE
                searchOtherRoutesButton.visibility = View.GONE
                searchOrdersButton.visibility = View.GONE

            }
        }
    }

    /**
     * Shows the scanned panel with the given address name instead of reading it from the activity.
     * The stop-number header and value are overwritten only in the marketplace load-assist case;
     * otherwise they keep whatever text they already held.
     */
    fun setShowAddressInfoStateForGrabAndGo(address: Address) {
        hideAllStatusContainers()

        binding?.apply {
            scannedStopStatusContainer.apply {
                root.visibility = View.VISIBLE
                scannedStopAddressView.setAddress(address.name)
            }
        }

        val loadAssistId = address.loadAssistId
        val isMarketPlace = AccountUtils.isMarketPlaceFeatureEnabled(
            "25B3B75EC23C2BFA0148FC833A992EE4"
        )

        // Flag off, or a null or "" load-assist id, ends the method with only the address set.
        if (!isMarketPlace || loadAssistId.isNullOrEmpty()) return

        binding?.apply {
            if (scannedStopStatusContainer != null) {
                scannedStopStatusContainer.stopNumberHeaderTxtView.text = context.getString(R.string.package_id)
                scannedStopStatusContainer.stopNumberTxtView.text = loadAssistId.toString()
            }
        }
    }

    /**
     * Resets first, then shows one panel per status. The not-found family differs only in title,
     * description and which single button is visible. NOT_FOUND_IN_ORDERS shows no buttons,
     * NOT_FOUND_IN_OTHER_ROUTES shows search orders, NOT_FOUND_WITH_SEARCH shows search other
     * routes, and WRONG_ROUTE shows the route name and add-from-another.
     */
    fun setState(status: LoadingStatus) {
        binding?.apply {
            // The reset sits inside apply, so a null binding skips both the reset and the state.
            hideAllStatusContainers()
            when (status) {
                LoadingStatus.SCAN -> {
                    readyToScanStopStatusContainer.root.visibility = View.VISIBLE
                }
                LoadingStatus.SHOW_ADDRESS_INFO -> {
                    scannedStopStatusContainer.apply {
                        root.visibility = View.VISIBLE
                        // Requires lastScannedAddressPackageInfo to be set, since it is
                        // dereferenced with !!.
                        scannedStopAddressView.setAddress((context as LoadingScanActivity).lastScannedAddressPackageInfo!!.destinationAddress)
                    }

                    // Runs after the address is set, and fills the header and value of the same
                    // panel.
                    setStopNumberOrPackageID()
                }
                // Uses onNotFoundState's defaults: the not_found title and the generic barcode
                // description.
                LoadingStatus.NOT_FOUND -> onNotFoundState()

                LoadingStatus.NOT_FOUND_IN_ORDERS -> {
                    notFromCurrentRouteStopStatusContainer.apply {
                        root.visibility = View.VISIBLE
                        loadingStateWrongRouteConstraintLayout.visibility = View.VISIBLE
                        loadingStateNotInRouteConstraintLayout.visibility = View.GONE
                        notCurrentRouteStatusTitle.text = context.getString(R.string.not_found_in_orders)
                        notCurrentRouteStatusDescription.visibility = View.GONE
                        scannedWrongRouteStopRouteNameView.visibility = View.GONE
                        addToRouteFromAnotherButton.visibility = View.GONE
                        addToRouteFromOrdersButton.visibility = View.GONE
                        searchOtherRoutesButton.visibility = View.GONE
                        searchOrdersButton.visibility = View.GONE
                    }
                }
                LoadingStatus.NOT_FOUND_IN_OTHER_ROUTES -> {
                    notFromCurrentRouteStopStatusContainer.apply {
                        root.visibility = View.VISIBLE
                        loadingStateWrongRouteConstraintLayout.visibility = View.VISIBLE
                        loadingStateNotInRouteConstraintLayout.visibility = View.GONE
                        notCurrentRouteStatusTitle.text = context.getString(R.string.not_found_in_other_routes)
                        notCurrentRouteStatusDescription.visibility = View.GONE
                        scannedWrongRouteStopRouteNameView.visibility = View.GONE
                        addToRouteFromAnotherButton.visibility = View.GONE
                        addToRouteFromOrdersButton.visibility = View.GONE
                        searchOtherRoutesButton.visibility = View.GONE
                        searchOrdersButton.visibility = View.VISIBLE
                    }
                }
                LoadingStatus.NOT_FOUND_WITH_SEARCH -> {
                    notFromCurrentRouteStopStatusContainer.apply {
                        root.visibility = View.VISIBLE
                        loadingStateWrongRouteConstraintLayout.visibility = View.VISIBLE
                        loadingStateNotInRouteConstraintLayout.visibility = View.GONE
                        // Same title and description as NOT_FOUND, plus the search-other-routes
                        // button.
                        notCurrentRouteStatusTitle.text = context.getString(R.string.not_found)
                        notCurrentRouteStatusDescription.apply {
                            text = context.getString(R.string.barcode_not_found_description)
                            visibility = View.VISIBLE
                        }
                        scannedWrongRouteStopRouteNameView.visibility = View.GONE
                        addToRouteFromAnotherButton.visibility = View.GONE
                        addToRouteFromOrdersButton.visibility = View.GONE
                        searchOtherRoutesButton.visibility = View.VISIBLE
                        searchOrdersButton.visibility = View.GONE
                    }
                }
                LoadingStatus.WRONG_ROUTE -> {
                    notFromCurrentRouteStopStatusContainer.apply {
                        root.visibility = View.VISIBLE
                        loadingStateWrongRouteConstraintLayout.visibility = View.VISIBLE
                        loadingStateNotInRouteConstraintLayout.visibility = View.GONE
                        notCurrentRouteStatusTitle.text = context.getString(R.string.wrong_route)
                        notCurrentRouteStatusDescription.apply {
                            text = context.getString(R.string.wrong_route_description)
                            visibility = View.VISIBLE
                        }
                        scannedWrongRouteStopRouteNameView.visibility = View.VISIBLE
                        addToRouteFromAnotherButton.visibility = View.VISIBLE
                        addToRouteFromOrdersButton.visibility = View.GONE
                        searchOtherRoutesButton.visibility = View.GONE
                        searchOrdersButton.visibility = View.GONE
                    }
                }
                LoadingStatus.NOT_IN_ROUTE_BUT_IN_ORDERS -> {
                    notFromCurrentRouteStopStatusContainer.apply {
                        root.visibility = View.VISIBLE
                        // The only state that swaps to the not-in-route sub-layout. It also shows
                        // the add-from-orders button.
                        loadingStateWrongRouteConstraintLayout.visibility = View.GONE
                        loadingStateNotInRouteConstraintLayout.visibility = View.VISIBLE
                        notCurrentRouteStatusTitle.text = context.getString(R.string.found_in_orders)
                        notCurrentRouteStatusDescription.apply {
                            text = context.getString(R.string.found_in_orders_description)
                            visibility = View.VISIBLE
                        }
                        scannedWrongRouteStopRouteNameView.visibility = View.GONE
                        addToRouteFromAnotherButton.visibility = View.GONE
                        addToRouteFromOrdersButton.visibility = View.VISIBLE
                        searchOtherRoutesButton.visibility = View.GONE
                        searchOrdersButton.visibility = View.GONE
                    }
                }
            }
        }
    }
}
