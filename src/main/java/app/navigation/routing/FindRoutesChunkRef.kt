package app.navigation.routing

import com.here.sdk.core.GeoPolyline

/**
 * Suspending wrapper; each call gets a fresh polyline from the view model, or null when none
 * could be built.
 */
class FindRoutesChunkRef(
    private val viewModel: NavigationViewModel
) : suspend () -> GeoPolyline? {

    override suspend fun invoke(): GeoPolyline? {
        return viewModel.findRoutesForChunk()
    }

}
