/*
 * Returns null for every argument, so all items share one content type.
 */
package com.velteza.alvevik.core.compose.components.calendar

object VerticalMonthsNullContentType : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? = null
}
