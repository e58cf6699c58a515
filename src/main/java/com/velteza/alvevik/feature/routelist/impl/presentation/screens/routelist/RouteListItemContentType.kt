/*
 * Maps a list index to a content type by applying contentType to the item at that index; an index
 * out of range throws.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

class RouteListItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
