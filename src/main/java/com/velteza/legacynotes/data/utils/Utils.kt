/*
 * Returns epoch seconds; timeInMillis does not depend on time zone, so this is UTC.
 */
package com.velteza.legacynotes.data.utils

import java.util.Calendar

fun getUtcTimeInSeconds(): Long {
    return Calendar.getInstance().timeInMillis / 1000
}
