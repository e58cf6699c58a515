/*
 * Maps BillingType to its Int code and back, so Room can store it.
 */
package com.velteza.multipackagedelivery.data.db

import androidx.room.TypeConverter
import com.velteza.multipackagedelivery.api.model.BillingType

class Converters {

    @TypeConverter
    fun fromBillingType(billingType: BillingType): Int = billingType.intValue

    @TypeConverter
    fun toBillingType(intValue: Int): BillingType {
        // If codes repeat, the last entry declared wins. An unknown code falls back to UNKNOWN.
        return BillingType.entries.lastOrNull { it.intValue == intValue } ?: BillingType.UNKNOWN
    }

}
