/*
 * Builds a panel of stop details for one address, made of customer, order and time groups, with a
 * custom-data group appended last, each a StopActionsInfoGroupView filled with
 * StopActionsInfoItemView rows. A caller hands setup the address, its position in the route and a
 * phone-click callback; setup rebuilds the content only while the panel is collapsed. toggle
 * records the expanded state and shows or hides the whole view without touching its content. Time
 * rows read the current route from DataProvider to decide whether a round trip's final position
 * shows the first stop's times.
 */
package com.velteza.alvevik.views

import android.content.Context
import android.text.util.Linkify
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.ui.activities.AddressInfoActivity
import com.velteza.alvevik.utils.AccountUtils.isFeatureHiddenForMarketPlaceSubscription
import com.velteza.alvevik.utils.Formatters.convertZeroValueToEmptyString
import com.velteza.alvevik.utils.Formatters.formatInfoDateWithToday
import com.velteza.alvevik.utils.Formatters.hourAndMinFormatFromSeconds
import com.velteza.alvevik.utils.Formatters.startEndTimeWindowFormatFromSeconds
import org.json.JSONObject

class StopActionsInfoView : LinearLayout {

    /**
     * Gates setup: while true, setup leaves the shown address, position and rows unchanged, so
     * content already on screen is not replaced.
     */
    var isExpanded: Boolean = false
    /**
     * Assigned only in setup before fillInfo runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var address: Address
    /**
     * Compared with the route's address count in composeTimeDetailsList to detect the round-trip
     * return stop.
     */
    private var position: Int = 0

    constructor(context: Context) : super(context) { init() }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init() }

    private fun init() {
        // Inflates with this view as the root, which is why fillInfo can find
        // stopActionsInfoLinearLayout through findViewById on this view.
        View.inflate(context, R.layout.stop_actions_info_view, this)
    }

    /**
     * To show a different address after expanding, call toggle(false) first, because setup ignores
     * every call while isExpanded is true.
     */
    fun setup(address: Address, position: Int, onPhoneClick: (String) -> Unit) {
        if (!isExpanded) {
            this.address = address
            this.position = position
            fillInfo(onPhoneClick)
        }
    }

    /**
     * Only flips visibility between VISIBLE and GONE and stores the flag that setup checks; the
     * rows stay as last built.
     */
    fun toggle(isExpanded: Boolean) {
        this.isExpanded = isExpanded
        this.visibility = if (isExpanded) View.VISIBLE else View.GONE
    }

    private fun fillInfo(onPhoneClick: (String) -> Unit) {
        // The !! throws NullPointerException if the inflated layout lacks this id.
        val linearLayout: LinearLayout = findViewById(R.id.stopActionsInfoLinearLayout)!!
        // Clearing first keeps repeated setup calls from stacking duplicate groups in the
        // container.
        linearLayout.removeAllViews()

        val customerGroup = StopActionsInfoGroupView(context, context.getString(R.string.customer), composeCustomerDetailsList(onPhoneClick))
        val orderGroup = StopActionsInfoGroupView(context, context.getString(R.string.order), composeOrderDetailsList())
        val timeGroup = StopActionsInfoGroupView(context, context.getString(R.string.stop_info_time), composeTimeDetailsList())

        linearLayout.addView(customerGroup)
        linearLayout.addView(orderGroup)
        linearLayout.addView(timeGroup)

        // Passing false gives the custom-data group its plain title with no count.
        addCustomDataToContainer(linearLayout, false)
    }

    private fun composeCustomerDetailsList(onPhoneClick: (String) -> Unit): List<StopActionsInfoItemView> {

        val listOfRouteDetailItems = arrayListOf<StopActionsInfoItemView>()

        val email = StopActionsInfoItemView(context, context.getString(R.string.address_book_email), address.email)
        val phone = StopActionsInfoItemView(context, context.getString(R.string.address_book_phone), address.phone)

        // Clearing autoLinkMask drops any auto-link setting on the TextView, and Linkify then adds
        // only email links; nothing happens if itemValue is null.
        email.itemValue?.apply {
            autoLinkMask = 0
            Linkify.addLinks(this, Linkify.EMAIL_ADDRESSES)
        }

        // The whole phone row is clickable and hands the displayed text to the callback supplied
        // to setup.
        phone.setOnClickListener { onPhoneClick("${phone.itemValue?.text}") }

        // Rows are shown in the order they are added here: names, email, phone, customer PO,
        // group.
        listOfRouteDetailItems.add(StopActionsInfoItemView(context, context.getString(R.string.address_book_first_name), address.firstName))
        listOfRouteDetailItems.add(StopActionsInfoItemView(context, context.getString(R.string.address_book_last_name), address.lastName))
        listOfRouteDetailItems.add(email)
        listOfRouteDetailItems.add(phone)
        listOfRouteDetailItems.add(StopActionsInfoItemView(context, context.getString(R.string.customer_po), address.customerPo))
        listOfRouteDetailItems.add(StopActionsInfoItemView(context, context.getString(R.string.address_book_group), address.group))

        return listOfRouteDetailItems
    }

    /**
     * Numeric fields pass through convertZeroValueToEmptyString before display, while text fields
     * such as order and invoice numbers are shown as stored.
     */
    private fun composeOrderDetailsList(): List<StopActionsInfoItemView> {
        val listOfRouteDetailItems = arrayListOf<StopActionsInfoItemView>()

        listOfRouteDetailItems.add(
            StopActionsInfoItemView(context, context.getString(R.string.order_number), address.orderNumber)
        )
        listOfRouteDetailItems.add(
            StopActionsInfoItemView(context, context.getString(R.string.order_cost), convertZeroValueToEmptyString(address.cost))
        )
        listOfRouteDetailItems.add(
            StopActionsInfoItemView(context, context.getString(R.string.cube), convertZeroValueToEmptyString(address.cube))
        )
        listOfRouteDetailItems.add(
            StopActionsInfoItemView(context, context.getString(R.string.invoice_number), address.invoiceNumber)
        )
        listOfRouteDetailItems.add(
            StopActionsInfoItemView(context, context.getString(R.string.pieces), convertZeroValueToEmptyString(address.pieces))
        )
        listOfRouteDetailItems.add(
            StopActionsInfoItemView(context, context.getString(R.string.reference_no), address.referenceNumber)
        )
        listOfRouteDetailItems.add(
            StopActionsInfoItemView(context, context.getString(R.string.revenue), convertZeroValueToEmptyString(address.revenue))
        )
        listOfRouteDetailItems.add(
            StopActionsInfoItemView(context, context.getString(R.string.weight), convertZeroValueToEmptyString(address.weight))
        )
        listOfRouteDetailItems.add(
            StopActionsInfoItemView(context, context.getString(R.string.priority), convertZeroValueToEmptyString(address.priority))
        )

        return listOfRouteDetailItems
    }

    private fun composeTimeDetailsList(): List<StopActionsInfoItemView> {
        val listOfRouteDetailItem = arrayListOf<StopActionsInfoItemView>()

        // A single try covers every row, so on any exception the rows added so far are returned
        // and the time group may be partial or empty.
        try {
            val route = DataProvider.getInstance().currentRoute
            // On a round trip the final position is the return to the start, so the first stop's times are shown
            val useFirstTime: Boolean =
                route.addresses?.isEmpty() == false &&
                        route.isRoundTrip &&
                        position == route.addresses?.size

            // Example: a round-trip route with 5 addresses and position 5 uses the first stop's
            // times, while position 4 uses this address's own; first() is reached only when
            // useFirstTime holds, which requires a non-empty list.
            val projectedArrivalTimeString = with(
                if (useFirstTime) route.addresses.first().projectedArrivalTime else address.projectedArrivalTime
            ) { formatInfoDateWithToday(this) }

            val dynamicEstimatedArrivalTimestampString = with(
                if (useFirstTime) route.addresses.first().dynamicEstimatedArrivalTimestamp else address.dynamicEstimatedArrivalTimestamp
            ) { formatInfoDateWithToday(this) }

            val timestampLastVisitedString = with(
                if (useFirstTime) route.addresses.first().timestampLastVisited else address.timestampLastVisited
            ) { formatInfoDateWithToday(this) }

            val projectedDepartureTimeString = with(
                if (useFirstTime) route.addresses.first().projectedDepartureTime else address.projectedDepartureTime
            ) { formatInfoDateWithToday(this) }

            val dynamicEsimatedDepartureTimestampString = with(
                if (useFirstTime) route.addresses.first().dynamicEsimatedDepartureTimestamp else address.dynamicEsimatedDepartureTimestamp
            ) { formatInfoDateWithToday(this) }

            val timestampLastDepartedString = with(
                if (useFirstTime) route.addresses.first().timestampLastDeparted else address.timestampLastDeparted
            ) { formatInfoDateWithToday(this) }

            listOfRouteDetailItem.add(
                StopActionsInfoItemView(context, context.getString(R.string.stop_info_planned_arrival_time), projectedArrivalTimeString)
            )
            listOfRouteDetailItem.add(
                StopActionsInfoItemView(context, context.getString(R.string.stop_info_predicted_arrival_time), dynamicEstimatedArrivalTimestampString)
            )
            // The actual arrival row appears only for a visited stop, so the row count varies
            // between stops.
            if (address.isVisited) {
                listOfRouteDetailItem.add(
                    StopActionsInfoItemView(context, context.getString(R.string.stop_info_actual_arrival_time), timestampLastVisitedString)
                )
            }
            listOfRouteDetailItem.add(
                StopActionsInfoItemView(context, context.getString(R.string.stop_info_planned_departure_time), projectedDepartureTimeString)
            )
            listOfRouteDetailItem.add(
                StopActionsInfoItemView(context, context.getString(R.string.stop_info_predicted_departure_time), dynamicEsimatedDepartureTimestampString)
            )
            // The actual departure row needs the stop to be departed and to carry an
            // additionalStatus that is neither null nor EMPTY.
            if (address.isDeparted && address.additionalStatus != null && Address.AdditionalStatus.EMPTY != address.additionalStatus) {
                listOfRouteDetailItem.add(
                    StopActionsInfoItemView(context, context.getString(R.string.stop_info_actual_departure_time), timestampLastDepartedString)
                )
            }
            // serviceTime is a string parsed as seconds: null, non-numeric or "0" skip the row,
            // and "900" passes 900L to hourAndMinFormatFromSeconds with false.
            address.serviceTime?.toLongOrNull()?.takeIf { 0L != it }?.also { currentServiceTime ->
                listOfRouteDetailItem.add(
                    StopActionsInfoItemView(context, context.getString(R.string.visit_duration),
                        hourAndMinFormatFromSeconds(currentServiceTime, false)
                    )
                )
            }
            // Both time-window rows are added for every stop, using the formatter's output for
            // each start and end pair.
            val timeWindowString: String =
                startEndTimeWindowFormatFromSeconds(context, address.timeWindowStart1, address.timeWindowEnd1, null)
            listOfRouteDetailItem.add(
                StopActionsInfoItemView(context, context.getString(R.string.stop_info_time_window), timeWindowString)
            )

            val timeWindow2String = startEndTimeWindowFormatFromSeconds(context, address.timeWindowStart2, address.timeWindowEnd2, null)
            listOfRouteDetailItem.add(
                StopActionsInfoItemView(context, context.getString(R.string.stop_info_time_window_2), timeWindow2String)
            )
        } catch (e: Exception) {
            // Logged at warning level only; the caller still gets the list built so far.
            Log.w(TAG, "Addressinfo time map exception", e)
        }
        return listOfRouteDetailItem
    }

    /**
     * When isQuantityNeeded is true the title becomes the custom-data string followed by the count
     * in parentheses, e.g. " (3)" for three visible fields.
     */
    private fun addCustomDataToContainer(routeDetailsLinearLayout: LinearLayout, isQuantityNeeded: Boolean) {
        val marketPlaceId = "e81e49079d03a6c2968a73513abb83d4"
        // When the subscription check reports the feature hidden, no custom-data group is added at
        // all.
        val isImagesHidden = isFeatureHiddenForMarketPlaceSubscription(marketPlaceId)
        if (isImagesHidden) return

        val customDataString = if (!isQuantityNeeded) {
            context.getString(R.string.custom_data)
        } else {
            "${context.getString(R.string.custom_data)} (${address.numberOfVisibleCustomData})"
        }
        val customFieldsData: List<StopActionsInfoItemView> = composeCustomDataList()
        val customDataGroup = StopActionsInfoGroupView(context, customDataString, customFieldsData)
        routeDetailsLinearLayout.addView(customDataGroup)
    }

    /**
     * Turns the address's customFields JSON object into one row per remaining key, labelled by the
     * key and showing its value.
     */
    private fun composeCustomDataList(): List<StopActionsInfoItemView> {
        val listOfRouteDetailItem = arrayListOf<StopActionsInfoItemView>()
        // mutableMapOf keeps insertion order, so rows follow the order in which JSONObject.keys()
        // returned them.
        val jsonFields: MutableMap<String, String> = mutableMapOf()

        val customFieldsString = address.customFields
        if (customFieldsString != null) {
            try {
                // Malformed JSON throws here and is logged, leaving the map empty and the group
                // with no rows.
                val customFields = JSONObject(customFieldsString)
                val keys: MutableIterator<String> = customFields.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // getString returns non-string JSON values coerced to their string form.
                    val value = customFields.getString(key)
                    jsonFields[key] = value
                }
            } catch (e: Exception) {
                Log.w(TAG, "Custom fields parsing exception", e)
            }
        }

        // Keys listed in AddressInfoActivity.INVISIBLE_CUSTOM_FIELDS are never shown.
        AddressInfoActivity.INVISIBLE_CUSTOM_FIELDS.forEach {
            if (jsonFields.containsKey(it)) {
                jsonFields.remove(it)
            }
        }

        // Matching keys are collected first and removed in a second pass, since removing from
        // jsonFields while iterating its entries would throw ConcurrentModificationException.
        val barcodeApiGarbageKeys = mutableListOf<String>()
        jsonFields.entries.forEach {
            // Prefix matching drops every key starting with either string, such as numbered
            // variants.
            if (it.key.startsWith("attached_barcode") || it.key.startsWith("reconciled_with_scan")) {
                barcodeApiGarbageKeys.add(it.key)
            }
        }

        barcodeApiGarbageKeys.forEach {
            jsonFields.remove(it)
        }

        jsonFields.entries.forEach {
            val baseAddressField = StopActionsInfoItemView(context, it.key, it.value)
            listOfRouteDetailItem.add(baseAddressField)
        }
        return listOfRouteDetailItem
    }

    companion object {
        /**
         * Log tag shared by both warning calls in this class.
         */
        var TAG: String = StopActionsInfoView::class.java.simpleName
    }
}
