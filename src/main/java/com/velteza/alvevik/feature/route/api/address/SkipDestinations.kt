/*
 * Skips the destinations between two route indices for a chosen user action, or computes that
 * range from one address index.
 */
package com.velteza.alvevik.feature.route.api.address

interface SkipDestinations {
    suspend operator fun invoke(
        fromIndex: Int,
        toIndex: Int,
        userAction: SkipDestinationsUserAction
    ): Result<Unit>

    suspend fun calculateSkipRange(addressIndexInRoute: Int): Pair<Int, Int>
}
