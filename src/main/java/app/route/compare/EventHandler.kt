package app.route.compare

import com.google.android.gms.maps.model.LatLng
import dataloader.DataLoader
import model.ComparisonResult

/**
 * Compares the planned route with the driven path; [clearCache] starts a new comparison.
 */
interface EventHandler {

    suspend fun getPathComparisonResult(plannedRoute: List<LatLng>, actualPath: List<LatLng>): ComparisonResult

    fun clearCache()

    companion object {
        fun defaultImpl(): EventHandler = RoutePathComparator(DataLoader())
    }
}
