package app.route.compare

import com.google.android.gms.maps.model.LatLng
import com.velteza.routepathanalyzer.cache.CoordinatesContainer
import dataloader.CacheKey
import dataloader.DataLoader
import model.ComparisonResult
import model.PathResult
import model.PointList
import model.RouteComparison
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.geom.Geometry
import org.locationtech.jts.geom.LineString
import org.locationtech.jts.operation.linemerge.LineMerger
import org.locationtech.jts.simplify.TopologyPreservingSimplifier

/**
 * Service for comparing actual vehicle path against a planned route
 */
class RoutePathComparator(private val dataLoader: DataLoader) : EventHandler {

    /**
     * first is the number of actual path points already processed; second collects one remainder
     * geometry per call.
     */
    private var plannedCache = Pair(0, emptyList<Geometry>())
    /**
     * first is the processed point count; second is the merged visited and outside result, null
     * until the first call.
     */
    private var visitedCache = Pair(0, null as PathResult?)

    companion object {
        // Buffers are applied directly to lat/lng lines, so these sizes are in degrees; 8e-5
        // degrees of latitude is about 8.9 m.
        private const val PATH_BUFFER_SAVE = 8e-5
        private const val ROUTE_CHECK = 8e-5
        // 5e-6 degrees of latitude is about 0.55 m.
        private const val PATH_BUFFER_SIMPLIFIER = 5e-6
    }

    /**
     * Performs a full comparison of a planned route against the vehicle's actual path.
     *
     * The comparison is executed on the [Dispatchers.Default] dispatcher through
     * [withContext], so it can be safely called from the main thread.
     *
     * @param plannedRoute Coordinates of the planned route in lat, lng format.
     * @param actualPath Coordinates of the vehicle's actual path in lat, lng format.
     * @return A ComparisonResult object containing the calculated geometries.
     * All returned coordinates are represented in lat, lng format.
     */
    override suspend fun getPathComparisonResult(plannedRoute: List<LatLng>, actualPath: List<LatLng>): ComparisonResult =
        withContext(Dispatchers.Default) {
            // Both caches assume each call extends the previous actual path; call clearCache
            // before comparing another path or route.
            val routePathLine = compareRoutes(plannedRoute, actualPath)

            val visited = routePathLine.visited.toLatLngLists()
            val nonVisited = routePathLine.nonVisited.toLatLngLists()
            // The outside geometry fills the third PointList and the remainders from
            // intersectRouteSegments the fourth, in that constructor order.
            val visitedPath = routePathLine.outside.geometryToLatLng()
            val outsidePath = routePathLine.intersections.toLatLngLists()

            return@withContext ComparisonResult(
                PointList(visited),
                PointList(nonVisited),
                PointList(visitedPath),
                PointList(outsidePath),
            )
        }

    /**
     * Splits an actual path into visited and outside-of-route segments
     * based on proximity to a planned route geometry.
     *
     * This method performs a spatial comparison between the vehicle's actual path
     * and the planned route. A buffer is applied around each actual path segment and around
     * each planned route segment independently.
     *
     * The algorithm works as follows:
     * - Each actual path segment is compared against planned route segments.
     * - Line parts of the actual path inside the overlapping areas are considered *visited*.
     * - Overlapping areas are removed from the route geometry; what remains is considered *outside*.
     * - Previously computed results may be reused or extended incrementally.
     *
     * Buffered geometries are cached to improve performance when the comparison
     * is executed multiple times.
     *
     * @param actualPath The vehicle's actual route as a list of LatLng points.
     * @param routePathLine The full planned route geometry.
     * @param trySamePath If true, reuses and updates cached visited path results when possible.
     * @param bufferSave Buffer size applied around the actual path.
     * @param routeCheck Buffer size applied around planned route segments.
     * @return A [PathResult] containing the visited and outside-of-route geometries.
     */
    private suspend fun splitRoutePath(
        actualPath: List<LatLng>,
        routePathLine: Geometry,
        trySamePath: Boolean,
        bufferSave: Double,
        routeCheck: Double,
    ): PathResult {
        val visited = mutableListOf<Geometry>()
        // Resuming from the cached outside keeps parts cleared by earlier calls removed, so only
        // the new points can clear more.
        var outside = if (trySamePath && visitedCache.second != null) {
            visitedCache.second!!.outside
        } else {
            routePathLine
        }
        // Segments are taken once from the starting outside geometry and not rebuilt as outside
        // shrinks inside the loop.
        val note = (0 until outside.numGeometries).flatMap { i ->
            outside.getGeometryN(i).coordinates.map { it.toLatLng() }.toSegments()
        }
        // Restart one point before the last processed point so the segment joining old and new
        // points is compared. Example: 10 points cached and 15 now gives drop(9), covering points
        // 9 to 14; a cached count of 0 starts from the first point.
        var toleranceOffset = if (trySamePath && visitedCache.first > 0) visitedCache.first - 1 else 0

        actualPath.drop(toleranceOffset).toSegments().forEach { actualSegment ->
            val visitedPathLine = actualSegment.toLineString()
            // Flat end caps (style 2) keep the buffer from reaching past the segment's end points.
            // The cap style is part of the cache key, so this stays apart from the round-capped
            // buffer of the same segment built in intersectRouteSegments.
            val actualSegmentWithBuffer = bufferPath(actualSegment, actualSegment.pathCacheKey(), bufferSave, 8, 2)

            note.forEach { noteSegment ->
                val noteSegmentWithBuffer = bufferPath(noteSegment, noteSegment.pathCacheKey(), routeCheck)
                /** Cut of the intersection of the noteSegment and actualSegment.*/
                val presentedNoteSegments = noteSegmentWithBuffer.intersection(actualSegmentWithBuffer)
                val noteIntersection = visitedPathLine.intersection(presentedNoteSegments)

                // The difference only runs when the overlap touches what is left of outside.
                if (outside.intersects(presentedNoteSegments)) {
                    /* Finds and clears "Visited" from "Outside-of-Route" highlighted portion */
                    /* It saves the "Outside-of-Route". */
                    outside = outside.difference(presentedNoteSegments)
                }
                /** Line results are saved as visited.*/
                if (noteIntersection.geometryType == "MultiLineString" || noteIntersection.geometryType == "LineString") {
                    visited.add(noteIntersection)
                }
            }
        }

        val resultPathResult = if (trySamePath && visitedCache.second != null) {
            // New visited parts come first, followed by the cached ones.
            val mVisited = visited + visitedCache.second!!.visited
            PathResult(mVisited.toMutableList(), outside)
        } else {
            PathResult(visited, outside)
        }
        // Always true from compareRoutes; the cache stores the full path size so the next call
        // resumes after it.
        if (trySamePath) {
            visitedCache = Pair(actualPath.size, resultPathResult)
        }

        return resultPathResult
    }

    /**
     * Compares a planned route against an actual path and produces
     * the final route comparison result.
     *
     * Orchestrates:
     * 1. Visited / outside-of-route split of the actual path
     * 2. Segment intersections between planned route and actual path
     *
     * Independent operations are executed concurrently.
     *
     * @param plannedRoute The planned route as a list of LatLng points.
     * @param actualPath The vehicle's actual executed path.
     * @return A [RouteComparison] containing all comparison components.
     */
    private suspend fun compareRoutes(
        plannedRoute: List<LatLng>,
        actualPath: List<LatLng>,
    ): RouteComparison = coroutineScope {
        val plannedLine = plannedRoute.toLineString()

        val visitedWithOutsidePathDeferred = async {
            // The same buffer size is used around both the actual path and the planned route.
            val (visited, outside) = splitRoutePath(actualPath, plannedLine, true, PATH_BUFFER_SAVE, PATH_BUFFER_SAVE)
            //first - VISITED, third - OUTSIDE-OF-ROUTE
            Triple(visited, mutableListOf<Geometry>(), outside)
        }

        // Runs alongside the split; each branch reads and writes only its own cache field.
        val intersection = async { intersectRouteSegments(actualPath, plannedRoute) }
        val visitedWithOutsidePathResult = visitedWithOutsidePathDeferred.await()

        RouteComparison(
            visitedWithOutsidePathResult.first,
            visitedWithOutsidePathResult.second,
            visitedWithOutsidePathResult.third,
            intersection.await(),
        )
    }

    /**
     * Removes from the actual path every part that lies within the buffered planned route.
     *
     * **Algorithm:**
     * 1. Split the planned route into segments.
     * 2. Build a line from the not yet processed points of the actual path.
     * 3. For each actual path segment buffer, intersect it with every planned segment buffer
     *    and subtract the intersection from the line.
     * 4. Append the remaining line to the cached list and return the list.
     *
     * **Incremental processing:**
     * The number of processed points is cached. On the next call processing starts
     * at the last processed point, so consecutive segments overlap by one point.
     *
     * @param actualPath Complete list of vehicle's actual path points.
     * @param plannedRoute The entire planned route.
     * @return The remaining geometries of all processed parts of the actual path.
     */
    private suspend fun intersectRouteSegments(
        actualPath: List<LatLng>,
        plannedRoute: List<LatLng>,
    ): List<Geometry> {
        val notVisitedLineStrings = plannedRoute.toSegments()
        // Same overlap rule as in splitRoutePath: a cached count of 10 drops 9 points. This cache
        // is not keyed on the planned route, so it holds only while both inputs match those of
        // earlier calls.
        val toleranceOffset = if (plannedCache.first == 0) 0 else plannedCache.first - 1
        val completeActualPath = actualPath.drop(toleranceOffset)
        val plannedLineString = completeActualPath.toLineString()

        // Subtract the buffered overlaps of every segment from the line
        val notVisitedLineString = completeActualPath.toSegments().fold(plannedLineString as Geometry) { acc, segment ->
            val bufferedSegment = bufferPath(segment, segment.pathCacheKey(), ROUTE_CHECK)
            val notVisitedLineString = notVisitedLineStrings.map { notVisitedSegment ->
                bufferPath(notVisitedSegment, notVisitedSegment.pathCacheKey(), ROUTE_CHECK)
            }.map { notVisitedSegmentWithBuffer ->
                /** Cut of the intersection of the noteSegment and actualSegment.*/
                notVisitedSegmentWithBuffer.intersection(bufferedSegment)
            }.fold(acc) { innerAcc, notVisitedSegmentWithBuffer ->
                /* Removes the overlapping part from the remaining line */
                innerAcc.difference(notVisitedSegmentWithBuffer)
            }
            notVisitedLineString
        }

        // The new remainder is appended even when empty, so the list grows by one geometry on
        // every call.
        val fullNotVisitedList = (plannedCache.second + notVisitedLineString).toMutableList()
        plannedCache = Pair(actualPath.size, fullNotVisitedList)

        return fullNotVisitedList.toMutableList()
    }

    /**
     * Converts a list of geometries to a flattened list of LatLng lists.
     *
     * Each geometry is converted to a list of LatLng points representing its coordinates.
     * The result is a flat list containing all LatLng lists from all input geometries.
     *
     * @return A flat list of LatLng lists representing all geometries' coordinates.
     */
    private fun List<Geometry>.toLatLngLists(): List<List<LatLng>> {
        return flatMap { it.geometryToLatLng() }
    }

    /**
     * Converts a geometry (LineString or MultiLineString) to a list of LatLng lists.
     *
     * The geometry is simplified first.
     * For a LineString, the coordinates are converted to a single LatLng list.
     * For a MultiLineString, each sub-geometry's coordinates are converted to separate LatLng lists.
     * Returns an empty list if the geometry is empty.
     *
     * @return A list of LatLng lists representing the geometry's coordinates.
     */
    private fun Geometry.geometryToLatLng(): List<List<LatLng>> {
        val simplifiedPolygon = simplifyRoute(this)

        return if (!simplifiedPolygon.isEmpty) {
            // Any geometry that is not a MultiLineString gives all of its coordinates as one list.
            if (simplifiedPolygon.geometryType != "MultiLineString") {
                mutableListOf(
                    simplifiedPolygon.coordinates.map { coordinates: Coordinate ->
                        coordinates.toLatLng()
                    },
                )
            } else {
                (0 until simplifiedPolygon.numGeometries).map { i ->
                    simplifiedPolygon.getGeometryN(i).coordinates.map { coordinates: Coordinate ->
                        coordinates.toLatLng()
                    }
                }
            }
        } else {
            mutableListOf<List<LatLng>>()
        }
    }

    /**
     * Generates a unique cache key for a list of coordinates.
     *
     * The cache key is created by concatenating the formatted LatLng strings of all coordinates,
     * separated by a delimiter. Each LatLng is formatted as a string representation of its
     * latitude and longitude, ensuring that the key is unique for each unique set of coordinates.
     *
     * Ensures uniqueness, avoids cache collisions
     *
     * @param extraKey An optional extra key to prepend to the cache key. Defaults to an empty string.
     * @return A unique cache key string for the list of coordinates.
     */
    private fun List<LatLng>.pathCacheKey(extraKey: String = ""): String {
        // Coordinates are written in full and joined with "|", so the same points in the same
        // order always give the same key.
        return extraKey + joinToString("|") { it.format() }
    }

    /**
     * Formats a LatLng object as a string in the format "latitude,longitude".
     *
     * This function returns a string representation of the LatLng object, where the
     * latitude and longitude are separated by a comma.
     *
     * @return A string representation of the LatLng object in the format "lat,lng".
     */
    private fun LatLng.format() = "${this.latitude},${this.longitude}"

    /**
     * Creates a buffered geometric area around a sequence of geographic coordinates.
     *
     * Loads a buffered geometry from cache or computes it if not cached.
     *
     * **Example:**
     * ```
     * // Create a buffer of 5.0 around some points
     * val bufferedPath = bufferPath(
     *     listOf(
     *         LatLng(52.51648, 13.3815),
     *         LatLng(52.51668, 13.3824)
     *     ),
     *     "path1",
     *     5.0
     * )
     * ```
     *
     * @param points The list of geographical coordinates to convert to a line before buffering.
     * @param cacheKey A unique identifier for caching the result.
     * @param bufferSize The distance around the line to create the buffer, in the same units
     *                   as the coordinate system.
     * @param quadrantSegments The number of segments used to approximate a quarter circle of the buffer.
     *                         Higher values create smoother buffer corners but increase processing time. Default = 8.
     * @param endCapStyle The style for buffer ends (1 = round, 2 = flat, 3 = square). Default = 1 (round).
     * @return The buffered geometry.
     */
    private suspend fun bufferPath(
        points: List<LatLng>,
        cacheKey: String,
        bufferSize: Double,
        quadrantSegments: Int = 8,
        endCapStyle: Int = 1,
    ): Geometry {
        // Buffer size, quadrant segments and cap style are all in the key. The two buffer
        // constants are equal, so the cap style alone keeps the two buffers of one actual segment
        // apart.
        val bufferCacheKey = "${cacheKey}_${bufferSize}_${quadrantSegments}_${endCapStyle}"
        val cacheKeyData = CacheKey.CacheKeyBuilder()
            .key(bufferCacheKey)
            .id(bufferCacheKey)
            .build()

        val geometry = dataLoader.load(cacheKeyData) {
            CoordinatesContainer(
                points
                    .toLineString()
                    .buffer(bufferSize, quadrantSegments, endCapStyle),
            )
        }.geometry

        return geometry
    }

    /**
     * Merges connected LineStrings in a Geometry into continuous LineString(s).
     *
     * - Single merged result → returns LineString
     * - Multiple disconnected segments → returns MultiLineString
     *
     * @param geometry The input geometry (MultiLineString or collection of LineStrings)
     * @return MultiLineString (multiple separate segments) or single LineString (all connected)
     */
    private fun mergeLineStrings(geometry: Geometry): Geometry {
        val lineMerger = LineMerger()

        // Add all LineStrings from the geometry
        for (i in 0 until geometry.numGeometries) {
            val geom = geometry.getGeometryN(i)
            // Members that are not LineStrings are skipped, so they are absent from the result.
            if (geom is LineString) {
                lineMerger.add(geom)
            }
        }

        @Suppress("UNCHECKED_CAST")
        val mergedLines = lineMerger.mergedLineStrings as List<LineString>
        // A single merged line is returned as a LineString, not a one-element MultiLineString.
        return if (mergedLines.size == 1) {
            mergedLines[0]
        } else {
            geometry.factory.createMultiLineString(mergedLines.toTypedArray())
        }
    }

    /**
     * Simplifies route geometry by removing redundant points.
     *
     * Two-step process:
     * 1. Merges connected LineStrings into continuous lines
     * 2. Simplifies the merged geometry while preserving its topology
     *
     * Non-empty MultiLineStrings are processed; any other geometry is returned unchanged.
     */
    private fun simplifyRoute(polygon: Geometry): Geometry {
        // A LineString or any other type passes through without merging or simplification.
        if (polygon.isEmpty || polygon.geometryType != "MultiLineString") return polygon

        val mergedGeometry = mergeLineStrings(polygon)
        return TopologyPreservingSimplifier.simplify(mergedGeometry, PATH_BUFFER_SIMPLIFIER)
    }

    /**
     * Clears all cached data used for route comparison calculations.
     */
    override fun clearCache() {
        // Resets both counts to 0, so the next comparison processes every point again.
        plannedCache = Pair(0, emptyList())
        visitedCache = Pair(0, null)
    }
}
