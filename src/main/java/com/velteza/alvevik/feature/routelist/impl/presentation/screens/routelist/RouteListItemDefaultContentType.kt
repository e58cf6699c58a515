/*
 * Default content type that returns null for every item, so all items share one type.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

object RouteListItemDefaultContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
