/*
 * Formats a double as plain text with no trailing zeros or exponent, e.g. 12.50 becomes "12.5".
 */
package com.velteza.deliverytask.data.usecase.cash

import java.math.BigDecimal

internal fun Double.toPlainAmountString(): String =
    BigDecimal.valueOf(this).stripTrailingZeros().toPlainString()
