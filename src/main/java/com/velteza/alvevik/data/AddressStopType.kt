/*
 * Kinds of route stop, with lookups by case-insensitive name and by declaration position.
 */
package com.velteza.alvevik.data

enum class AddressStopType {
    DELIVERY,
    PICKUP,
    BREAK,
    MEETUP,
    SERVICE,
    VISIT,
    DRIVEBY,
    REFUEL;

    companion object {
        /**
         * Returns null when no constant matches; for example, "pickup" gives PICKUP.
         */
        fun fromNameOrNull(name: String): AddressStopType? {
            return entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
        }

        /**
         * Positions outside 0 to 7 throw an index exception.
         */
        fun getTypeFromPosition(position: Int) = entries.toTypedArray()[position]
    }

    val positionIndex: Int
        get() {
            return entries.indexOf(this)
        }
}
