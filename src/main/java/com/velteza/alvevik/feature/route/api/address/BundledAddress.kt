/*
 * Pairs a starting address with a list; the status check is true for an empty list.
 */
package com.velteza.alvevik.feature.route.api.address

data class BundledAddress(
    val startingAddress: Address,
    val addresses: List<Address>,
) {
    fun allAddressHasStatus(): Boolean = addresses.all { it.status != null }
}
