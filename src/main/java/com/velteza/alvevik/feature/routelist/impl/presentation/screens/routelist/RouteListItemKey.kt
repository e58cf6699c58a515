/*
 * Maps a list index to a key by applying key to the item stored at that index.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

class RouteListItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
