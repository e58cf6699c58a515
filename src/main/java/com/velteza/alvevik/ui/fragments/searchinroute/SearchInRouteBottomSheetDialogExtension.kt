/*
 * Filters a route's addresses to those where any of twelve text fields contains the query,
 * ignoring case under Locale.ROOT, and returns them in a new list in their original order.
 */
package com.velteza.alvevik.ui.fragments.searchinroute

import com.velteza.alvevik.data.Address
import java.util.Locale

fun List<Address>.searchInRoute(query: String): ArrayList<Address> {
    val queriedAddresses = ArrayList<Address>()
    val lowerCaseQuery = query.lowercase(Locale.ROOT)

    // A null field never matches. An empty query would match every non-null field.
    fun String?.matchesQuery(): Boolean {
        return this?.lowercase(Locale.ROOT)?.contains(lowerCaseQuery) == true
    }

    for (address in this) {
        if (
            address.alias.matchesQuery() ||
            address.name.matchesQuery() ||
            address.orderNumber.matchesQuery() ||
            address.invoiceNumber.matchesQuery() ||
            address.referenceNumber.matchesQuery() ||
            address.firstName.matchesQuery() ||
            address.lastName.matchesQuery() ||
            address.phone.matchesQuery() ||
            address.email.matchesQuery() ||
            address.customerPo.matchesQuery() ||
            address.group.matchesQuery() ||
            address.customFields.matchesQuery()
        ) {
            queriedAddresses.add(address)
        }
    }
    return queriedAddresses
}
