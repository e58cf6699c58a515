/*
 * Commands the address search emits: clear results, or run a query marked as manual or automatic.
 */
package com.velteza.alvevik.ui.fragments.inputaddress.search

sealed interface AddressSearchCommand {
    object Reset : AddressSearchCommand

    data class Search(
        val query: String,
        val isManual: Boolean,
    ) : AddressSearchCommand
}
