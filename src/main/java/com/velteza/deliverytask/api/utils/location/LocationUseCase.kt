/*
 * Gives the device location as a flow by calling ObserveCurrentLocation with its two flags fixed
 * at true, then false.
 */
package com.velteza.deliverytask.api.utils.location

import android.location.Location
import com.velteza.alvevik.core.utils.ObserveCurrentLocation
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class LocationUseCase @Inject constructor(
	private val observeCurrentLocation: ObserveCurrentLocation,
) {

	operator fun invoke(): Flow<Location> = observeCurrentLocation(true, false)

}
