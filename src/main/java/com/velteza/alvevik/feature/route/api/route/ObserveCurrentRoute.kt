/*
 * Offers a Flow of nullable routes alongside a synchronous read of the latest value.
 */
package com.velteza.alvevik.feature.route.api.route

import kotlinx.coroutines.flow.Flow

interface ObserveCurrentRoute {
    operator fun invoke(): Flow<Route?>

    fun currentValue(): Route?
}
