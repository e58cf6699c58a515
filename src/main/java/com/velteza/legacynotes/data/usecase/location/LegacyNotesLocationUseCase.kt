/*
 * Wraps ObserveCurrentLocation as an injectable use case that exposes a Flow of locations, which
 * may be null.
 */
package com.velteza.legacynotes.data.usecase.location

import javax.inject.Inject
import android.location.Location
import com.velteza.alvevik.core.utils.ObserveCurrentLocation
import kotlinx.coroutines.flow.Flow

/** Streams the current location. */
class LegacyNotesLocationUseCase @Inject constructor(private val observeCurrentLocation: ObserveCurrentLocation) {

    /**
     * Every call passes the same fixed arguments, true and false.
     */
    operator fun invoke(): Flow<Location?> = observeCurrentLocation(
        true,
        false
    )

}
