/*
 * A plain enum naming the kinds of address search source; unlike AddressSearchSource, it carries
 * no data.
 */
package com.velteza.alvevik.data

enum class AddressSearchSourceType {
    RECENT_ADDRESS,
    CONTACT,
    GEOCODER,
    VELTEZA_SERVER,
    ADDRESS_BOOK_CONTACT
}
