/*
 * Sets when an address query may be searched: the trimmed length needed for each kind of search,
 * and the typing debounce delay.
 */
package com.velteza.alvevik.ui.fragments.inputaddress.search

object AddressSearchQueryPolicy {
    const val AUTOMATIC_SEARCH_DEBOUNCE_MS = 500L

    /**
     * Automatic searches need one more character than manual ones, so a trimmed 3-character query
     * can be searched manually but not while typing.
     */
    private const val MIN_LENGTH_FOR_AUTOMATIC_SEARCH = 4
    private const val MIN_LENGTH_FOR_MANUAL_SEARCH = 3

    fun normalize(query: String): String = query.trim()

    fun allowsAutomaticSearch(query: String): Boolean =
        normalize(query).length >= MIN_LENGTH_FOR_AUTOMATIC_SEARCH

    fun allowsManualSearch(query: String): Boolean =
        normalize(query).length >= MIN_LENGTH_FOR_MANUAL_SEARCH
}
