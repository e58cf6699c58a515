/*
 * Suspending invoke that returns its two integers as a Pair, in order.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destination

class AddressPositionPairer {
    suspend operator fun invoke(a: Int, b: Int): Pair<Int, Int> {
        return a to b
    }
}
