/*
 * Pins MONTH_TO_MILISECOND to thirty 24-hour days, which is 2,592,000,000 ms.
 */
package com.velteza.alvevik.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class UnitConversionTest {

    @Test
    fun aMonthInMillisecondsIsThirtyDays() {
        // 30L keeps the product in Long, because it exceeds Int.MAX_VALUE.
        assertEquals(30L * 24 * 60 * 60 * 1000, UnitConversion.MONTH_TO_MILISECOND.toLong())
    }
}
