/*
 * A callable that returns a Flow of locations. By default, callers are treated as outside the
 * tracking service and as wanting live updates.
 */
package com.velteza.alvevik.core.utils

import android.location.Location
import kotlinx.coroutines.flow.Flow

interface ObserveCurrentLocation {
    operator fun invoke(
        isFromTrackingService: Boolean = false,
        useForLiveUpdates: Boolean = true
    ): Flow<Location>
}
