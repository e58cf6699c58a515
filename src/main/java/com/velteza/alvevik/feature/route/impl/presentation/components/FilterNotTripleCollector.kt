/*
 * Forwards to the downstream collector only those values, each a Triple, whose first element is
 * false; true ones are dropped.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import kotlinx.coroutines.flow.FlowCollector

class FilterNotTripleCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val triple = value as Triple<*, *, *>
        if (!(triple.first as Boolean)) {
            downstream.emit(value)
        }
    }
}
