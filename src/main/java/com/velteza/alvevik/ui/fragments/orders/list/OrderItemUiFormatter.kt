/*
 * Builds an OrderItemUi for one order list item by running a separate resolver for each field,
 * most of which trim text and drop values that are blank or the literal "null" in any letter case.
 * Distance depends on the location manager's current location and the account's distance unit,
 * while status text and color come from resource lookups keyed by lastStatus. The title is
 * resolved first so that the contact field can avoid repeating an address alias already shown as
 * the title.
 */
package com.velteza.alvevik.ui.fragments.orders.list

import android.location.Location
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.TextUtil
import com.velteza.alvevik.utils.extensions.escapeCharactersRemoved
import com.velteza.alvevik.utils.location.VLLocationManager
import com.velteza.alvevik.ws.request.OrderRequestResponseData
import kotlin.math.roundToInt

internal class OrderItemUiFormatter(
    private val locationManager: VLLocationManager,
) {
    fun format(item: OrdersScreenUiState.OrderItemUiState.OrderItem): OrderItemUi {
        val order = item.order
        val title = resolveTitle(order)
        val hasTitle = title != null

        // Facility name and pickup address come only from the first facility; contactName is told
        // whether the title equals the trimmed address alias, so the alias is not shown twice.
        return OrderItemUi(
            title = title,
            distanceText = resolveDistance(order),
            statusText = resolveStatusText(order),
            statusColor = resolveStatusColor(order),
            facilityName = order.facilities?.firstOrNull()?.facilityAlias?.trim()?.takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) },
            pickupAddress = order.facilities?.firstOrNull()?.address?.trim()?.takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) },
            contactName = resolveContactName(order = order, titleUsedAddressAlias = hasTitle && title == order.addressAlias?.trim()?.ifBlank { null }),
            deliveryAddress = resolveDeliveryAddress(order),
        )
    }

    /**
     * Returns null when the current location or either order coordinate is missing.
     */
    private fun resolveDistance(order: OrderRequestResponseData): String? {
        val source = locationManager.curLocation ?: return null
        val latitude: Double = order.latitude ?: return null
        val longitude: Double = order.longitude ?: return null

        val result = FloatArray(1)
        // distanceBetween writes the distance in meters into result[0].
        Location.distanceBetween(source.latitude, source.longitude, latitude, longitude, result)

        var distance = result.first() / 1000f
        // Unit setting 0 divides kilometers by 1.60934, giving miles.
        if (AccountUtils.getDistanceUnit() == 0) {
            distance /= 1.60934f
        }

        val unitString = AccountUtils.getDistanceUnitStringId()
        // Values from 0.005 to 10 keep two decimals, e.g. 3.456 gives "3.46" plus the unit string;
        // anything else is rounded, so 0.004 gives "0" and 12.6 gives "13". String.format uses the
        // default locale, so the decimal separator follows it.
        return when (distance) {
            in 0.005..10.00 -> {
                String.format("%.2f %s", distance, unitString)
            }

            else -> {
                String.format("%d %s", distance.roundToInt(), unitString)
            }
        }
    }

    /**
     * Returns the first usable value in priority order: external connection id, then barcode, then
     * address alias; null if none is usable.
     */
    private fun resolveTitle(order: OrderRequestResponseData): String? {
        // customDataMap is read only after this call.
        order.updateCustomDataMap()

        val externalId = order.externalConnectionObjectId?.trim()
            ?.takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) }
        // An exact "BARCODE" key wins; otherwise the first entry whose key matches
        // case-insensitively is used.
        val barcode = run {
            order
                .customDataMap
                ?.get("BARCODE")
                ?: order
                    .customDataMap
                    ?.entries
                    ?.firstOrNull { it.key.equals("BARCODE", ignoreCase = true) }
                    ?.value
        }?.trim()?.takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) }

        val addressAlias = order.addressAlias?.trim()?.takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) }

        return when {
            externalId != null -> {
                externalId
            }

            barcode != null -> {
                barcode
            }

            else -> {
                addressAlias
            }
        }
    }

    /**
     * When the title already shows the alias, only the contact's full name is returned; otherwise
     * the alias is preferred, with the full name as fallback.
     */
    private fun resolveContactName(
        order: OrderRequestResponseData,
        titleUsedAddressAlias: Boolean,
    ): String? {
        val addressAlias = order.addressAlias?.trim()?.takeIf { alias -> alias.isNotBlank() && !alias.equals("null", ignoreCase = true) }
        val contactFirstName = order.contactFirstName?.trim()?.takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) }
        val contactLastName = order.contactLastName?.trim()?.takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) }

        // Joins only the parts present, e.g. first name "Ann" with no last name gives "Ann"; null
        // when both are missing.
        val contactFullName = listOfNotNull(contactFirstName, contactLastName)
            .joinToString(separator = " ")
            .trim()
            .takeIf { it.isNotBlank() }

        return when {
            titleUsedAddressAlias -> {
                contactFullName
            }

            addressAlias != null -> {
                addressAlias
            }

            else -> {
                contactFullName
            }
        }
    }

    /**
     * Escape characters are removed before trimming, so the blank and "null" checks see the
     * cleaned text.
     */
    private fun resolveDeliveryAddress(order: OrderRequestResponseData): String? {
        return order
            .addressFirst
            ?.escapeCharactersRemoved()
            ?.trim()
            ?.takeIf { address -> address.isNotBlank() && !address.equals("null", ignoreCase = true) }
    }

    /**
     * Only statuses 0 through 19 are looked up, as the color resource named order_status_<n>, e.g.
     * 3 gives order_status_3; other values give null.
     */
    private fun resolveStatusColor(order: OrderRequestResponseData): Int? {
        return order
            .lastStatus
            ?.toInt()
            ?.takeIf { it in 0 until 20 }
            ?.let { TextUtil.getColorResourceByName("order_status_$it") }
    }

    /**
     * Uses the same order_status_<n> names and 0 to 19 range as resolveStatusColor, so text and
     * color stay paired.
     */
    private fun resolveStatusText(order: OrderRequestResponseData): String? {
        return order
            .lastStatus
            ?.toInt()
            ?.takeIf { it in 0 until 20 }
            ?.let { TextUtil.getStringResourceByName("order_status_$it") }
    }
}
