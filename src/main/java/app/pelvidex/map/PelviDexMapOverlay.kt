/*
 * Draws navigation overlays onto a HERE SDK MapView: route polylines, numbered stop pins, station
 * markers built from composed badge-and-label bitmaps, zone polygons and geofence polygons for
 * destinations. Every map call goes through currentScene, so once the view is invalid the maps and
 * lists here still change but the map itself is left alone. Each station marker is kept together
 * with the parameters that built it, in two maps sharing one StationKey, so applyMapScheme can
 * rebuild the markers, refresh stop icons and restyle polylines after a new scheme has loaded.
 * Rendered bitmaps are cached by selection and dark mode for badges and by station id for labels,
 * and clear drops those caches along with everything else. Polyline widths come from
 * updateMapMeasures, and colours come from the dark-mode setting and the highlight flag, both read
 * when a line is built.
 */
package app.pelvidex.map

import androidx.core.content.res.ResourcesCompat
import geofence.GeofenceType
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.navigation.MapOverlayRenderer
import app.navigation.StopType
import app.navigation.ui.RoutePolyline
import com.velteza.alvevik.R
import app.navigation3.NavigationGeometry
import app.route.model.Destination
import app.route.model.Territory2.TerritoryShape
import app.route.model.TurnSide
import com.here.sdk.core.Anchor2D
import com.here.sdk.core.Color
import com.here.sdk.core.GeoCircle
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.core.GeoPolygon
import com.here.sdk.core.GeoPolyline
import com.here.sdk.core.Metadata
import com.here.sdk.mapview.LineCap
import com.here.sdk.mapview.MapError
import com.here.sdk.mapview.MapImageFactory
import com.here.sdk.mapview.MapLayerPriorityBuilder
import com.here.sdk.mapview.MapMarker
import com.here.sdk.mapview.MapMeasure
import com.here.sdk.mapview.MapMeasureDependentRenderSize
import com.here.sdk.mapview.MapPolygon
import com.here.sdk.mapview.MapPolyline
import com.here.sdk.mapview.MapScene
import com.here.sdk.mapview.MapScheme
import com.here.sdk.mapview.MapView
import com.here.sdk.mapview.RenderSize
import com.velteza.alvevik.feature.route.api.route.RoutePathType
import com.velteza.alvevik.feature.settings.SettingsApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlin.math.max

/**
 * The dark-mode flag is read from settingsApi each time a bitmap or colour pair is built rather
 * than being stored here, and appContext supplies every resource and colour.
 */
internal class PelviDexMapOverlay(
    private val mapView: MapView,
    private val appContext: Context,
    private val settingsApi: SettingsApi,
) : MapOverlayRenderer {

    /**
     * Each of the three single lines is replaced only when a draw call brings a path whose
     * geometry differs from the drawn line's, and a null path removes it.
     */
    private var currentPolyline: MapPolyline? = null
    private var reroutingPolyline: MapPolyline? = null
    private var aheadPolyline: MapPolyline? = null
    /**
     * Set only by setTrafficEnabled and passed to getRoutePathColors whenever a line is built or
     * restyled; lines already on the map keep their colours until then.
     */
    private var isHighlightEnabled = false
    /**
     * Keyed by routeKey, so drawBehindPath and drawBehindUnreachablePath can diff incoming paths
     * against what is already drawn.
     */
    private val behindPolylines = HashMap<String, MapPolyline>()
    private val unreachablePolylines = HashMap<String, MapPolyline>()
    /**
     * Width settings from updateMapMeasures, read only when a polyline is created; until that call
     * the scales are empty maps with the ZOOM_LEVEL kind.
     */
    private var measureKind = MapMeasure.Kind.ZOOM_LEVEL
    private var upperMeasureScale = emptyMap<Double, Double>()
    private var lowerMeasureScale = emptyMap<Double, Double>()

    /**
     * Stop pins by route index; each pin's metadata holds the index under "id" and, once visited,
     * "isVisited" set to 1, which refreshMarkerIcon reads back.
     */
    private val stopMarkers = LinkedHashMap<Int, MapMarker>()
    /**
     * stationMarkers and stationParams share keys and change together only through putStation,
     * removeStation, clearRouteOverlays and clear, so every drawn station marker has the
     * parameters reapplyStations needs to rebuild it.
     */
    private val stationMarkers = LinkedHashMap<StationKey, MapMarker>()
    private val stationParams = LinkedHashMap<StationKey, StationParams>()

    /**
     * The base fuel icon is decoded on first use and kept for the life of this object; clear does
     * not reset it.
     */
    private val lazyBadgeBitmap: Lazy<Bitmap?> = lazy { loadDefaultBadge() }
    /**
     * Holds one entry per station id, pairing the label inputs with the bitmap they produced;
     * buildStationBadge reuses the bitmap only when every input matches.
     */
    private val labelCache = LinkedHashMap<String, Pair<PelviDexLabelCacheKey, Bitmap>>()
    /**
     * Holds at most four badges, one per (isSelected, isDarkMode) pair.
     */
    private val badgeCache = LinkedHashMap<Pair<Boolean, Boolean>, Bitmap>()

    private val zonePolygons = mutableListOf<MapPolygon>()
    private val destinationPolygons = mutableMapOf<Long, MapPolygon>()
    private var routeEndMarker: MapMarker? = null

    /**
     * One Metadata per path type, carrying its ordinal under "type"; all polylines of a type share
     * the instance, and applyPolylineStyle reads the ordinal back to recolour them.
     */
    private val routeMetadata = RoutePathType.entries.associateWith {
        Metadata().apply { setInteger("type", it.ordinal) }
    }

    private val wrongPathPolygons = mutableListOf<MapPolygon>()
    private val alternativePolygons = mutableListOf<MapPolygon>()
    private val detourPolygons = mutableListOf<MapPolygon>()

    /**
     * BitmapFactory returns null for resources it cannot decode, such as vector drawables, so
     * those are rasterised through the Drawable instead.
     */
    private fun loadIcon(resId: Int): Bitmap? {
        val resources = appContext.resources
        return BitmapFactory.decodeResource(resources, resId)
            ?: ResourcesCompat.getDrawable(resources, resId, null)?.toBitmap()
    }

    /**
     * A BitmapDrawable hands back its own bitmap, so callers that draw on the result copy it
     * first, as renderNumberedIcon does. Other drawables are drawn once at their intrinsic size.
     */
    private fun Drawable.toBitmap(): Bitmap {
        if (this is BitmapDrawable) {
            return bitmap
        }
        val result = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        setBounds(0, 0, canvas.width, canvas.height)
        draw(canvas)
        return result
    }

    /**
     * Returns a mutable ARGB_8888 copy of the icon with the number drawn on it, so the decoded
     * bitmap itself is never drawn on. Number 0 gives the bare icon, which is how the start stop
     * is shown. Any exception yields null, and the caller then skips the marker or keeps its old
     * image.
     */
    private fun renderNumberedIcon(number: Int, resId: Int, textColor: Int = android.graphics.Color.WHITE): Bitmap? {
        return try {
            val resources = appContext.resources
            val density = resources.displayMetrics.density
            val bitmap = (
                    BitmapFactory.decodeResource(resources, resId)
                        ?: ResourcesCompat.getDrawable(resources, resId, null)?.toBitmap()
                    )?.copy(Bitmap.Config.ARGB_8888, true)
                ?: return null

            if (number > 0) {
                val canvas = Canvas(bitmap)
                val paint = Paint().apply {
                    color = textColor
                    textSize = 14 * density
                    textAlign = Paint.Align.CENTER
                    typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                }
                // Subtracting the mean of descent and ascent centres the glyphs on height/2.3: for
                // a 92 px pin with ascent -39 and descent 10, textY = 40 + 14.5 = 54.5, truncated
                // to 54.
                val textX = canvas.width / 2
                // Number sits slightly above the vertical centre of the pin
                val textY = (canvas.height / 2.3 - ((paint.descent() + paint.ascent()) / 2)).toInt()
                canvas.drawText(number.toString(), textX.toFloat(), textY.toFloat(), paint)
            }

            bitmap
        } catch (e: Exception) {
            null
        }
    }

    private fun loadDefaultBadge(): Bitmap? = loadIcon(R.drawable.fuelBadgeIcon)

    private fun getBaseBadgeBitmap(): Bitmap? = lazyBadgeBitmap.value

    /**
     * Draws a round badge from three layers: a filled circle, the same circle stroked as a border,
     * and the base icon tinted with SRC_IN, which keeps the icon's shape but replaces its colour.
     * Selection takes precedence over dark mode for the fill and the tint, while the border colour
     * follows dark mode only. Returns null when the base icon cannot be loaded.
     */
    private fun getBadgeBitmap(isSelected: Boolean, isDarkMode: Boolean): Bitmap? {
        val key = isSelected to isDarkMode
        badgeCache[key]?.let {
            return it
        }

        val base = getBaseBadgeBitmap() ?: return null
        val density = appContext.resources.displayMetrics.density
        // At density 2 this gives a 64 px square, a 2 px border and a 12 px inset for the icon,
        // which is drawn at its own size without scaling.
        val size = (32 * density).toInt().coerceAtLeast(1)
        val strokeWidth = 1f * density
        val iconPadding = 6f * density

        val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = when {
                isSelected -> appContext.getColor(R.color.fuelBadgeSelectedBackground)
                isDarkMode -> appContext.getColor(R.color.labelBackgroundDark)
                else -> android.graphics.Color.WHITE
            }
            style = Paint.Style.FILL
        }
        val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = if (isDarkMode) {
                appContext.getColor(R.color.labelBorderDark)
            } else {
                appContext.getColor(R.color.labelBorder)
            }
            style = Paint.Style.STROKE
            this.strokeWidth = strokeWidth
        }
        val iconPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            colorFilter = when {
                isSelected -> PorterDuffColorFilter(android.graphics.Color.WHITE, PorterDuff.Mode.SRC_IN)
                isDarkMode -> PorterDuffColorFilter(
                    appContext.getColor(R.color.fuelBadgeIconDark),
                    PorterDuff.Mode.SRC_IN,
                )

                else -> PorterDuffColorFilter(
                    appContext.getColor(R.color.fuelBadgeIcon),
                    PorterDuff.Mode.SRC_IN,
                )
            }
        }

        return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).also { badge ->
            val canvas = Canvas(badge)
            // The radius (size - strokeWidth)/2 keeps the centred stroke inside the bitmap: 31 px
            // plus half of a 2 px stroke reaches the 32 px edge.
            canvas.drawCircle(
                size / 2f,
                size / 2f,
                (size - strokeWidth) / 2f,
                fillPaint
            )
            canvas.drawCircle(
                size / 2f,
                size / 2f,
                (size - strokeWidth) / 2f,
                strokePaint
            )
            canvas.drawBitmap(
                base,
                iconPadding,
                iconPadding,
                iconPaint
            )
            badgeCache[key] = badge
        }
    }

    /**
     * Renders the text label as a rounded box of up to three bold lines: an optional name, the
     * price, and the detour text prefixed with "+". The box is sized to the widest line and laid
     * out top-down from font metrics. The side sets left or right alignment, which keeps the text
     * on the side away from where composeBadgeWithLabel places the badge.
     */
    private fun renderPriceLabel(
        priceText: String,
        detourTimeMin: String,
        stationName: String?,
        isDarkMode: Boolean,
        side: TurnSide,
        isFarthestStation: Boolean,
    ): Bitmap {
        val detourText = "+$detourTimeMin"
        val density = appContext.resources.displayMetrics.density
        // Blank names are dropped, and names over 9 characters become the first 8 plus an
        // ellipsis, so "Stationary" shows as "Stationa…" while a 9-character name is kept whole.
        val displayName = stationName
            ?.takeIf { it.isNotBlank() }
            ?.let { name -> if (name.length > 9) name.take(8) + "\u2026" else name }

        val textColor = appContext.getColor(
            if (isDarkMode) {
                R.color.labelTextDark
            } else {
                R.color.labelText
            }
        )

        val textAlign = if (side == TurnSide.LEFT) {
            Paint.Align.LEFT
        } else {
            Paint.Align.RIGHT
        }

        val nameTextPaint = displayName?.let {
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = textColor
                textSize = 17f * density
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                this.textAlign = textAlign
            }
        }
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = textColor
            textSize = 14f * density
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            this.textAlign = textAlign
        }
        val detourPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // The farthest station gets its own detour colour, with a dark-mode variant; all other
            // stations use the normal text colour.
            color = when {
                isFarthestStation && isDarkMode -> appContext.getColor(R.color.farthestStationTextDark)
                isFarthestStation -> appContext.getColor(R.color.farthestStationText)
                else -> textColor
            }
            textSize = 12f * density
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            this.textAlign = textAlign
        }
        val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = if (isDarkMode) {
                appContext.getColor(R.color.labelBackgroundDark)
            } else {
                android.graphics.Color.WHITE
            }
            style = Paint.Style.FILL
        }
        val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = if (isDarkMode) {
                appContext.getColor(R.color.labelBorderDark)
            } else {
                appContext.getColor(R.color.labelBorder)
            }
            style = Paint.Style.STROKE
            strokeWidth = 1f * density
        }

        // cornerRadius only widens the bitmap; the drawn corners use paddingV as their radius.
        val cornerRadius = 26f * density
        val paddingV = 6f * density
        val textGap = 2f * density
        val strokeWidth = borderPaint.strokeWidth

        val priceFm = textPaint.fontMetrics
        val detourFm = detourPaint.fontMetrics
        val nameFm = nameTextPaint?.fontMetrics
        val idealLineH = priceFm.descent - priceFm.ascent
        val detourLineH = detourFm.descent - detourFm.ascent
        val nameLineH = nameFm?.let { it.descent - it.ascent } ?: 0f
        val nameWidth = nameTextPaint?.let { paint ->
            displayName?.let { paint.measureText(it) } ?: 0f
        } ?: 0f
        val detourAddition = 12f * density
        // Width is the widest line plus cornerRadius and detourAddition, then one stroke on each
        // side: at density 1, a 90 px widest line gives 90 + 26 + 12 + 2 = 130 px.
        val idealW = maxOf(
            textPaint.measureText(priceText),
            maxOf(detourPaint.measureText(detourText), nameWidth)
        ) + cornerRadius + detourAddition
        val bmpW = (idealW + strokeWidth * 2f).toInt().coerceAtLeast(1)
        val nameBlock = nameTextPaint?.let { nameLineH + textGap } ?: 0f
        // Height stacks the price line, a gap, the detour line, the name line plus a gap when a
        // name is present, vertical padding on both sides and the border on both sides.
        val bmpH = (idealLineH + textGap + detourLineH + nameBlock + paddingV * 2f + strokeWidth * 2f).toInt()
            .coerceAtLeast(1)

        val bitmap = Bitmap.createBitmap(bmpW, bmpH, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Inset by half the stroke so the border, which is centred on the rectangle's edge, stays
        // inside the bitmap.
        val rect = RectF(
            strokeWidth / 2f,
            strokeWidth / 2f,
            bmpW - strokeWidth / 2f,
            bmpH - strokeWidth / 2f
        )

        // The fill is drawn first and the border over it, both on the same rectangle.
        canvas.drawRoundRect(rect, paddingV, paddingV, backgroundPaint)
        canvas.drawRoundRect(rect, paddingV, paddingV, borderPaint)

        // Left-side labels draw left-aligned text starting detourAddition plus the border in from
        // the left edge; right-side labels draw right-aligned text ending the same distance from
        // the right edge.
        val textBaseX = if (side == TurnSide.LEFT) {
            detourAddition + strokeWidth
        } else {
            bmpW - detourAddition - strokeWidth
        }

        // nextTextTop tracks the top of the next line; each baseline is that top minus the
        // negative ascent, and the following top is the baseline plus descent and textGap.
        var nextTextTop = paddingV + strokeWidth
        nameTextPaint?.let { paint ->
            val metrics = nameFm ?: return@let
            val nameText = displayName ?: return@let
            val baseline = nextTextTop - metrics.ascent
            canvas.drawText(nameText, textBaseX, baseline, paint)
            nextTextTop = baseline + metrics.descent + textGap
        }

        val textBaseline = nextTextTop - priceFm.ascent
        canvas.drawText(priceText, textBaseX, textBaseline, textPaint)

        // The detour line follows the same rule, starting from the price line's descent.
        val detourBaseline = textBaseline + priceFm.descent + textGap - detourFm.ascent
        canvas.drawText(detourText, textBaseX, detourBaseline, detourPaint)

        return bitmap
    }

    /**
     * Places the label and badge on one bitmap, overlapping, with the badge bottom-aligned and the
     * label raised by a quarter of the badge width. It returns the bitmap with an anchor at the
     * badge centre, so the badge rather than the label sits on the coordinates.
     */
    private fun composeBadgeWithLabel(
        badgeBitmap: Bitmap,
        labelBitmap: Bitmap,
        side: TurnSide,
    ): Pair<Bitmap, Anchor2D> {
        val badgeWidth = badgeBitmap.width
        val spacing = badgeWidth / 4
        val width = badgeWidth + labelBitmap.width
        val height = max(labelBitmap.height, badgeBitmap.height) + spacing
        val badgeX: Int
        val labelX: Int
        // Example: a 64x64 badge and a 200x60 label give spacing 16, width 264 and height 80. LEFT
        // puts the label at x 0 and the badge at 200 - 48 = 152, covering the label's last 48 px;
        // RIGHT puts the badge at 0 and the label at 16. badgeY is 16 and labelY is 4, so the LEFT
        // anchor is ((152+32)/264, (16+32)/80), about (0.70, 0.60).
        if (side == TurnSide.LEFT) {
            badgeX = labelBitmap.width - spacing * 3
            labelX = 0
        } else {
            badgeX = 0
            labelX = spacing
        }
        val badgeY = height - badgeBitmap.height
        val labelY = height - labelBitmap.height - spacing
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(result).apply {
            // The label is drawn first, so the badge lies on top where they overlap.
            drawBitmap(
                labelBitmap,
                labelX.toFloat(),
                labelY.toFloat(),
                null
            )
            drawBitmap(
                badgeBitmap,
                badgeX.toFloat(),
                badgeY.toFloat(),
                null
            )
        }
        // Anchor the marker at the centre of the badge
        return result to Anchor2D(
            (badgeX + badgeWidth / 2.0) / width,
            (badgeY + badgeBitmap.height / 2.0) / height
        )
    }

    /**
     * Removes each tracked zone polygon from the scene, then forgets all of them; with no valid
     * scene only the list is emptied.
     */
    fun clearZonePolygons() {
        zonePolygons.forEach { currentScene()?.removeMapPolygon(it) }
        zonePolygons.clear()
    }

    /**
     * Unvisited stops use the same icon in both schemes; only the visited icon has a dark variant.
     */
    private fun loadRouteStopIcon(
        isVisited: Boolean,
        isDarkMode: Boolean,
    ): Bitmap? {
        val iconResId = if (isDarkMode) {
            if (isVisited) {
                R.drawable.routePelviDexVisitedDarkIcon
            } else {
                R.drawable.routePelviDexIcon
            }
        } else {
            if (isVisited) {
                R.drawable.routePelviDexVisitedIcon
            } else {
                R.drawable.routePelviDexIcon
            }
        }

        return loadIcon(iconResId)
    }

    /**
     * Builds the route-stop pin and adds a price label only for an unvisited stop whose price and
     * detour are both known; otherwise the bare icon is anchored at its centre. The label is
     * rendered afresh on each call, unlike station labels. Any exception, or a missing icon, gives
     * null, and the caller then draws nothing.
     */
    private fun buildRouteStopBadge(
        isVisited: Boolean,
        priceText: String?,
        detourTimeMin: String?,
        side: TurnSide,
        stationName: String?,
    ): Pair<Bitmap, Anchor2D>? {
        return try {
            val isDarkMode = settingsApi.isNavigationDarkColorSchemeEnabled()
            val badgeBitmap = loadRouteStopIcon(isVisited, isDarkMode) ?: return null
            if (!isVisited && priceText != null && detourTimeMin != null) {
                composeBadgeWithLabel(
                    badgeBitmap,
                    renderPriceLabel(
                        priceText,
                        detourTimeMin,
                        stationName,
                        isDarkMode,
                        side,
                        false
                    ),
                    side
                )
            } else {
                badgeBitmap to Anchor2D(0.5, 0.5)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Combines the cached badge for the selection and scheme with the station's label, which is
     * re-rendered only when its cache key changes. Selection is not part of the label key because
     * it affects only the badge.
     */
    private fun buildStationBadge(
        stationId: String,
        priceText: String,
        detourTimeText: String,
        side: TurnSide,
        isSelected: Boolean,
        stationName: String?,
        isFarthestStation: Boolean,
    ): Pair<Bitmap, Anchor2D>? {
        return try {
            val isDarkMode = settingsApi.isNavigationDarkColorSchemeEnabled()
            val badgeBitmap = getBadgeBitmap(isSelected, isDarkMode) ?: return null
            val cacheKey = PelviDexLabelCacheKey(
                priceText,
                detourTimeText,
                stationName,
                isDarkMode,
                side,
                isFarthestStation
            )
            val cachedEntry = labelCache[stationId]
            val label = if (cachedEntry != null && cachedEntry.first == cacheKey) {
                cachedEntry.second
            } else {
                renderPriceLabel(
                    priceText,
                    detourTimeText,
                    stationName,
                    isDarkMode,
                    side,
                    isFarthestStation
                ).also {
                    labelCache[stationId] = cacheKey to it
                }
            }
            composeBadgeWithLabel(badgeBitmap, label, side)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Adds a numbered stop pin unless the stop is a fuel station or a pin already exists for that
     * index, in which case the first pin stays. New pins always get the unvisited icon, and the
     * index stored under "id" lets refreshMarkerIcon redraw them later. If rendering fails nothing
     * is stored, so a later call can try again.
     */
    override fun addStopMarker(
        indexInRoute: Int,
        coordinates: GeoCoordinates,
        type: StopType,
    ) {
        if (type == StopType.FuelStation || stopMarkers.containsKey(indexInRoute)) {
            return
        }

        val iconId = getLightStopIconId(indexInRoute)
        createStopMarker(coordinates, indexInRoute, iconId)?.let { marker ->
            marker.metadata = Metadata().apply {
                setInteger("id", indexInRoute)
            }
            stopMarkers[indexInRoute] = marker
            currentScene()?.addMapMarker(marker)
        }
    }

    /**
     * Shows a route-style pin keyed as Pending, so it replaces any earlier pending pin for the
     * same id and is removed by highlightPelviDex.
     */
    override fun drawPelviDexLabel(
        stationId: String,
        coordinates: GeoCoordinates,
        priceWithUnitText: String?,
        detourTimeText: String?,
        labelSide: TurnSide,
        stationName: String?,
    ) {
        val (bitmap, anchor) = buildRouteStopBadge(
            isVisited = false,
            priceText = priceWithUnitText,
            detourTimeMin = detourTimeText,
            side = labelSide,
            stationName,
        ) ?: return

        // Pending labels are stored with Route params and isVisited false, so reapplyStations can
        // redraw them through drawPelviDexLabel.
        putStation(
            key = StationKey.Pending(stationId),
            marker = MapMarker(coordinates, MapImageFactory.fromBitmap(bitmap), anchor),
            params = StationParams.Route(
                coordinates,
                isVisited = false,
                priceWithUnitText,
                detourTimeText,
                labelSide,
                stationName
            )
        )
    }

    /**
     * Keeps the pin on the map: it sets "isVisited" to 1 in the pin's metadata and redraws the
     * icon, which then uses the visited look, including after scheme changes.
     */
    override fun removeWaypointMarker(indexInRoute: Int) {
        if (!stopMarkers.containsKey(indexInRoute)) {
            return
        }
        stopMarkers[indexInRoute]?.let { marker ->
            marker.metadata?.setInteger("isVisited", 1)
            refreshMarkerIcon(marker)
        }
    }

    /**
     * Removes the pin from the scene and from stopMarkers; unknown indices are ignored.
     */
    override fun removeStopMarker(indexInRoute: Int) {
        if (!stopMarkers.containsKey(indexInRoute)) {
            return
        }
        stopMarkers[indexInRoute]?.let { marker ->
            currentScene()?.removeMapMarker(marker)
            stopMarkers.remove(indexInRoute)
        }
    }

    /**
     * Diffs the incoming behind paths against the drawn ones by routeKey. With drawn keys {A, B}
     * and incoming {B, C}, A is removed, C is created, and B stays as it is with its old colours.
     * Paths without vertices are ignored, and when two paths share a key the later one is used.
     */
    override fun drawBehindPath(behindPath: List<RoutePolyline>) {
        val incoming = behindPath.mapNotNull { route ->
            routeKey(route)?.let { key -> key to route }
        }.toMap()

        val toRemove = behindPolylines.keys - incoming.keys
        val toAdd = incoming.keys - behindPolylines.keys
        val isDarkMode = settingsApi.isNavigationDarkColorSchemeEnabled()

        val added = toAdd.mapNotNull { key ->
            incoming[key]?.let { route ->
                val colors = NavigationGeometry.getRoutePathColors(
                    isDarkMode,
                    route.type,
                    isHighlightEnabled
                )
                val polyline = createBehindPolyline(route.path, colors).apply {
                    metadata = routeMetadata[route.type]
                }
                key to polyline
            }
        }

        toRemove.forEach { key ->
            behindPolylines.remove(key)?.let { currentScene()?.removeMapPolyline(it) }
        }

        behindPolylines.putAll(added)
        // Wrong-path lines go into the named layer, which applyMapScheme creates after each scene
        // load and orders after the route overlay layer; all other lines go into the default
        // layer.
        added.forEach { (key, polyline) ->
            if (incoming[key]?.type == RoutePathType.BEHIND_WRONG_PATH) {
                currentScene()?.addMapPolyline(polyline, "behind_wrong_path_layer")
            } else {
                currentScene()?.addMapPolyline(polyline)
            }
        }
    }

    /**
     * Uses the same diff as drawBehindPath, but every new line goes into the default layer.
     */
    override fun drawBehindUnreachablePath(behindUnreachablePath: List<RoutePolyline>) {
        val incoming = behindUnreachablePath.mapNotNull { route ->
            routeKey(route)?.let { key -> key to route }
        }.toMap()

        val toRemove = unreachablePolylines.keys - incoming.keys
        val toAdd = incoming.keys - unreachablePolylines.keys
        val isDarkMode = settingsApi.isNavigationDarkColorSchemeEnabled()

        val added = toAdd.mapNotNull { key ->
            incoming[key]?.let { route ->
                val colors = NavigationGeometry.getRoutePathColors(
                    isDarkMode,
                    route.type,
                    isHighlightEnabled
                )
                val polyline = createBehindPolyline(route.path, colors).apply {
                    metadata = routeMetadata[route.type]
                }
                key to polyline
            }
        }

        toRemove.forEach { key ->
            unreachablePolylines.remove(key)?.let { currentScene()?.removeMapPolyline(it) }
        }

        unreachablePolylines.putAll(added)
        added.forEach { (_, polyline) ->
            currentScene()?.addMapPolyline(polyline)
        }
    }

    /**
     * Each call adds another polygon, with no check for a zone already drawn; clearZonePolygons or
     * clear removes them.
     */
    override fun drawZone(zone: TerritoryShape) {
        val polygon = MapPolygon(
            NavigationGeometry.toGeoPolygon(zone),
            Color.valueOf(appContext.getColor(R.color.zoneFill)),
            Color.valueOf(appContext.getColor(R.color.zoneOutline)),
            3.0
        )
        zonePolygons.add(polygon)
        currentScene()?.addMapPolygon(polygon)
    }

    /**
     * Removes only search-result station markers and their parameters, so route and pending pins
     * stay. The whole label cache is cleared, which only drops rendered bitmaps.
     */
    override fun clearRouteOverlays() {
        currentScene()?.removeMapMarkers(stationMarkers
            .filterKeys { it is StationKey.Search }
            .values.toList())
        stationMarkers.keys.removeAll { it is StationKey.Search }
        stationParams.keys.removeAll { it is StationKey.Search }
        labelCache.clear()
    }

    /**
     * Leaves the map untouched when the new path equals the drawn line's geometry, including when
     * both are null. Otherwise it removes the old line and draws the new one with colours for its
     * type. If the path is empty or has NaN coordinates, nothing is drawn and the field stays
     * null.
     */
    override fun drawAheadPolyline(aheadPolyline: RoutePolyline?) {
        val geometry = aheadPolyline?.path
        if (geometry == this.aheadPolyline?.geometry) {
            return
        }
        this.aheadPolyline?.let { currentScene()?.removeMapPolyline(it) }
        this.aheadPolyline = null

        if (aheadPolyline != null) {
            val colors = NavigationGeometry.getRoutePathColors(
                settingsApi.isNavigationDarkColorSchemeEnabled(),
                aheadPolyline.type,
                isHighlightEnabled,
            )
            createRoutePolyline(aheadPolyline.path.vertices, colors)?.let { polyline ->
                polyline.metadata = routeMetadata[aheadPolyline.type]
                this.aheadPolyline = polyline
                currentScene()?.addMapPolyline(polyline)
            }
        }
    }

    /**
     * Follows the same replace-on-change rule as drawAheadPolyline, but the colours and metadata
     * always use RoutePathType.AHEAD whatever the polyline's own type is.
     */
    override fun drawPolyline(polyline: RoutePolyline?) {
        val geometry = polyline?.path
        if (geometry == currentPolyline?.geometry) {
            return
        }
        currentPolyline?.let {
            currentScene()?.removeMapPolyline(it)
        }
        currentPolyline = null

        if (polyline != null) {
            val colors =
                NavigationGeometry.getRoutePathColors(
                    settingsApi.isNavigationDarkColorSchemeEnabled(),
                    RoutePathType.AHEAD,
                    isHighlightEnabled
                )
            createRoutePolyline(
                polyline.path.vertices,
                colors
            )?.let { routePolyline ->
                routePolyline.metadata = routeMetadata[RoutePathType.AHEAD]
                currentPolyline?.let { currentScene()?.removeMapPolyline(it) }
                currentPolyline = routePolyline
                currentScene()?.addMapPolyline(routePolyline)
            }
        }
    }

    /**
     * Follows the same replace-on-change rule, coloured by the rerouting polyline's own type.
     */
    override fun drawReroutingPolyline(reroutingPolyline: RoutePolyline?) {
        val geometry = reroutingPolyline?.path
        if (geometry == this.reroutingPolyline?.geometry) {
            return
        }
        this.reroutingPolyline?.let { currentScene()?.removeMapPolyline(it) }
        this.reroutingPolyline = null

        if (reroutingPolyline != null) {
            val colors = NavigationGeometry.getRoutePathColors(
                settingsApi.isNavigationDarkColorSchemeEnabled(),
                reroutingPolyline.type,
                isHighlightEnabled,
            )
            createRoutePolyline(
                reroutingPolyline.path.vertices,
                colors,
            )?.let { polyline ->
                polyline.metadata = routeMetadata[reroutingPolyline.type]
                this.reroutingPolyline = polyline
                currentScene()?.addMapPolyline(polyline)
            }
        }
    }

    /**
     * Removes the search marker and its cached label; route and pending entries for the same
     * station are left untouched.
     */
    override fun removePelviDexMarker(stationId: String) {
        removeStation(StationKey.Search(stationId))
        labelCache.remove(stationId)
    }

    /**
     * Draws or replaces the search-result marker for a station. The station id goes under
     * "pelviDexId" in the marker metadata and the inputs go into stationParams, so reapplyStations
     * can redraw the marker. Nothing is drawn if the badge cannot be built.
     */
    override fun drawPelviDexMarker(
        stationId: String,
        coordinates: GeoCoordinates,
        priceWithUnitText: String,
        detourTimeText: String,
        labelSide: TurnSide,
        isSelected: Boolean,
        stationName: String?,
        isFarthestStation: Boolean,
    ) {
        val (bitmap, anchor) = buildStationBadge(
            stationId, priceWithUnitText, detourTimeText, labelSide, isSelected,
            stationName, isFarthestStation
        ) ?: return
        val marker = MapMarker(coordinates, MapImageFactory.fromBitmap(bitmap), anchor)
        marker.metadata = Metadata().apply { setString("pelviDexId", stationId) }
        putStation(
            key = StationKey.Search(stationId),
            marker = marker,
            params = StationParams.Standard(
                coordinates,
                priceWithUnitText,
                detourTimeText,
                labelSide,
                isSelected,
                stationName,
                isFarthestStation
            )
        )
    }

    /**
     * Removes only the pending pin for this station; no other marker changes.
     */
    override fun highlightPelviDex(stationId: String) {
        removeStation(StationKey.Pending(stationId))
    }

    override fun removeAddressMarker(addressId: Long) {
        removeStation(StationKey.Route(addressId))
    }

    /**
     * Draws or replaces the route pin for an address; a visited stop, or one lacking price or
     * detour text, shows the bare icon.
     */
    override fun drawPelviDexRouteMarker(
        addressId: Long,
        coordinates: GeoCoordinates,
        isVisited: Boolean,
        priceWithUnitText: String?,
        detourTimeText: String?,
        labelSide: TurnSide,
        stationName: String?,
    ) {
        val (bitmap, anchor) = buildRouteStopBadge(
            isVisited, priceWithUnitText, detourTimeText, labelSide, stationName
        ) ?: return
        putStation(
            key = StationKey.Route(addressId),
            marker = MapMarker(coordinates, MapImageFactory.fromBitmap(bitmap), anchor),
            params = StationParams.Route(
                coordinates,
                isVisited,
                priceWithUnitText,
                detourTimeText,
                labelSide,
                stationName
            )
        )
    }

    /**
     * Removes every overlay from the scene and empties all tracked collections as well as the
     * label and badge caches. The highlight flag, the measure settings and the loaded base badge
     * are kept.
     */
    override fun clear() {
        currentPolyline?.let { currentScene()?.removeMapPolyline(it) }
        currentPolyline = null
        aheadPolyline?.let { currentScene()?.removeMapPolyline(it) }
        aheadPolyline = null
        reroutingPolyline?.let { currentScene()?.removeMapPolyline(it) }
        reroutingPolyline = null
        currentScene()?.removeMapPolylines(behindPolylines.values.toList())
        behindPolylines.clear()
        currentScene()?.removeMapPolylines(unreachablePolylines.values.toList())
        unreachablePolylines.clear()
        currentScene()?.removeMapMarkers(stopMarkers.values.toList())
        stopMarkers.clear()
        currentScene()?.removeMapMarkers(stationMarkers.values.toList())
        stationMarkers.clear()
        stationParams.clear()
        labelCache.clear()
        badgeCache.clear()
        destinationPolygons.values.forEach { currentScene()?.removeMapPolygon(it) }
        destinationPolygons.clear()
        routeEndMarker?.let { currentScene()?.removeMapMarker(it) }
        routeEndMarker = null
        wrongPathPolygons.forEach { currentScene()?.removeMapPolygon(it) }
        wrongPathPolygons.clear()
        alternativePolygons.forEach { currentScene()?.removeMapPolygon(it) }
        alternativePolygons.clear()
        detourPolygons.forEach { currentScene()?.removeMapPolygon(it) }
        detourPolygons.clear()
        clearZonePolygons()
    }

    /**
     * Removes the geofence polygon drawn for this destination, if one exists.
     */
    override fun removeDestinationMarker(destinationId: Long) {
        if (!destinationPolygons.containsKey(destinationId)) {
            return
        }
        destinationPolygons.remove(destinationId)?.let { currentScene()?.removeMapPolygon(it) }
    }

    /**
     * Draws one geofence polygon per destination address id; a second call for the same id is
     * ignored, even with a different type or size, until removeDestinationMarker runs. RECTANGLE
     * builds the area from NavigationGeometry.boundingBox around the address, CIRCLE uses size as
     * the GeoCircle radius in metres, and POLYGON draws nothing. The outline width equals the
     * screen density.
     */
    override fun drawDestinationMarker(destination: Destination, type: GeofenceType, size: Double) {
        if (destinationPolygons.containsKey(destination.address.id)) {
            return
        }

        val coordinates = GeoCoordinates(destination.address.lat, destination.address.lng)
        val polygon = when (type) {
            GeofenceType.RECTANGLE -> GeoPolygon(NavigationGeometry.boundingBox(coordinates, size))
            GeofenceType.CIRCLE -> GeoPolygon(GeoCircle(coordinates, size))
            GeofenceType.POLYGON -> return
        }

        val density = appContext.resources.displayMetrics.density
        MapPolygon(
            polygon,
            Color.valueOf(appContext.getColor(R.color.geofenceFill)),
            Color.valueOf(appContext.getColor(R.color.geofenceOutline)),
            density.toDouble(),
        ).also {
            destinationPolygons[destination.address.id] = it
            currentScene()?.addMapPolygon(it)
        }
    }

    /**
     * Only stores the flag; lines already drawn change colour when they are rebuilt or when
     * applyMapScheme restyles them.
     */
    override fun setTrafficEnabled(isEnabled: Boolean) {
        isHighlightEnabled = isEnabled
    }

    /**
     * Loads the scheme, emits the resulting error or null on success, then keeps the flow open
     * until the collector cancels. On success it adds the named layer that drawBehindPath uses for
     * wrong-path lines. It then redraws stop icons and station markers for the current dark-mode
     * setting and recolours the ahead, rerouting, behind and unreachable lines. With no valid
     * scene nothing loads and nothing is emitted.
     */
    override fun applyMapScheme(scheme: MapScheme): Flow<MapError?> = callbackFlow {
        currentScene()?.loadScene(scheme) { mapError ->
            if (mapError == null) {
                val layerBehindPolylines = MapLayerPriorityBuilder()
                    .renderedAfterLayer("&route_polylines_layer_overlay")
                    .build()

                currentScene()?.addMapPolylineLayer("behind_wrong_path_layer", layerBehindPolylines)

                stopMarkers.values.forEach(::refreshMarkerIcon)
                reapplyStations()
                applyPolylineStyle(aheadPolyline)
                applyPolylineStyle(reroutingPolyline)
                behindPolylines.values.forEach(::applyPolylineStyle)
                unreachablePolylines.values.forEach(::applyPolylineStyle)
            }
            trySend(mapError)
        }

        awaitClose()
    }

    /**
     * Takes the kind of the first measure, keeping the previous kind when the map is empty, and
     * keys both scales by measure value; the outline scale doubles each width and the inner scale
     * halves it. For {zoom 10: 8, zoom 16: 12}, upper is {10: 16, 16: 24} and lower is {10: 4, 16:
     * 6}. Only polylines created afterwards use them.
     */
    override fun updateMapMeasures(measures: Map<MapMeasure, Double>) {
        measureKind = measures.keys.firstOrNull()?.kind ?: measureKind
        upperMeasureScale = measures.mapKeys { it.key.value }.mapValues { it.value * 2 }
        lowerMeasureScale = measures.mapKeys { it.key.value }.mapValues { it.value / 2 }
    }

    /**
     * The key is the first and last vertex plus the type ordinal, for example
     * "52.513.4_52.613.5_2". Routes with the same ends and type share a key, and toMap keeps the
     * later one. Routes with no vertices are dropped.
     */
    private fun routeKey(polyline: RoutePolyline): String? = polyline.path.vertices
        .takeIf { it.isNotEmpty() }
        ?.let { vertices ->
            val first = vertices.first()
            val last = vertices.last()
            "${first.latitude}${first.longitude}_${last.latitude}${last.longitude}_${polyline.type.ordinal}"
        }

    /**
     * Wraps the numbered icon in a marker with no anchor given, or returns null when rendering
     * fails.
     */
    private fun createStopMarker(
        markerCoordinate: GeoCoordinates,
        stopIndex: Int,
        resId: Int
    ): MapMarker? {
        val bitmap = renderNumberedIcon(stopIndex, resId)
        return bitmap?.let {
            MapMarker(
                markerCoordinate,
                MapImageFactory.fromBitmap(it)
            )
        }
    }

    /**
     * Chooses a visited-stop icon, dark or light according to the setting, sized by the digits of
     * the index. 0 gives the start icon, below 100 the two-digit icon, below 1000 the three-digit
     * one, and anything else the four-digit one; index 250 therefore gets the three-digit icon.
     */
    private fun getDarkStopIconId(stopIndex: Int): Int {
        val isDarkMode = settingsApi.isNavigationDarkColorSchemeEnabled()

        return if (isDarkMode) {
            when {
                stopIndex == 0 -> R.drawable.visitedStopStartDarkIcon
                stopIndex < 100 -> R.drawable.visitedStopTwoDigitDarkIcon
                stopIndex < 1000 -> R.drawable.visitedStopThreeDigitDarkIcon
                else -> R.drawable.visitedStopFourDigitDarkIcon
            }
        } else {
            when {
                stopIndex == 0 -> R.drawable.visitedStopStartIcon
                stopIndex < 100 -> R.drawable.visitedStopTwoDigitIcon
                stopIndex < 1000 -> R.drawable.visitedStopThreeDigitIcon
                else -> R.drawable.visitedStopFourDigitIcon
            }
        }
    }

    /**
     * Unvisited counterpart, with the same size buckets and no dark variant.
     */
    private fun getLightStopIconId(stopIndex: Int): Int {
        return when {
            stopIndex == 0 -> R.drawable.stopStartIcon
            stopIndex < 100 -> R.drawable.stopTwoDigitIcon
            stopIndex < 1000 -> R.drawable.stopThreeDigitIcon
            else -> R.drawable.stopFourDigitIcon
        }
    }

    /**
     * Recolours a line for its metadata type using the current setting and highlight flag. It also
     * replaces the measure-dependent widths set at creation with the fixed pixel widths from the
     * companion. Lines without a known type ordinal are left alone.
     */
    private fun applyPolylineStyle(polyline: MapPolyline?) {
        polyline?.metadata?.getInteger("type")?.let { value ->
            val type = RoutePathType.entries.getOrNull(value)
            if (type == null) {
                return
            }
            val colors =
                NavigationGeometry.getRoutePathColors(
                    settingsApi.isNavigationDarkColorSchemeEnabled(),
                    type,
                    isHighlightEnabled
                )
            polyline.setRepresentation(
                MapPolyline.SolidRepresentation(
                    MapMeasureDependentRenderSize(
                        RenderSize.Unit.PIXELS,
                        POLYLINE_OUTLINE_WIDTH.toDouble()
                    ),
                    Color.valueOf(colors.first),
                    MapMeasureDependentRenderSize(
                        RenderSize.Unit.PIXELS,
                        POLYLINE_MAIN_WIDTH.toDouble()
                    ),
                    Color.valueOf(colors.second),
                    LineCap.ROUND,
                )
            )
        }
    }

    private fun createRoutePolyline(
        vertices: List<GeoCoordinates>,
        colors: Pair<Int, Int>,
    ): MapPolyline? {
        // Empty or NaN vertices give null before anything is built, and any exception from the SDK
        // while building also gives null, so callers simply leave the line off the map.
        if (vertices.isEmpty() || vertices.any { it.latitude.isNaN() || it.longitude.isNaN() }) {
            return null
        }

        return try {
            val routePolyline = MapPolyline(
                GeoPolyline(vertices),
                MapPolyline.SolidRepresentation(
                    MapMeasureDependentRenderSize(
                        measureKind,
                        RenderSize.Unit.PIXELS,
                        upperMeasureScale
                    ),
                    Color.valueOf(colors.first),
                    MapMeasureDependentRenderSize(
                        measureKind,
                        RenderSize.Unit.PIXELS,
                        lowerMeasureScale
                    ),
                    Color.valueOf(colors.second),
                    LineCap.ROUND,
                )
            )
            routePolyline
        } catch (e: Exception) {
            e.message
            null
        }
    }

    /**
     * Builds a line from an existing GeoPolyline with the current measure scales; unlike
     * createRoutePolyline, it runs no checks and lets exceptions reach the caller.
     */
    private fun createBehindPolyline(
        polyline: GeoPolyline,
        colors: Pair<Int, Int>,
    ) = MapPolyline(
        polyline,
        MapPolyline.SolidRepresentation(
            MapMeasureDependentRenderSize(measureKind, RenderSize.Unit.PIXELS, upperMeasureScale),
            Color.valueOf(colors.first),
            MapMeasureDependentRenderSize(measureKind, RenderSize.Unit.PIXELS, lowerMeasureScale),
            Color.valueOf(colors.second),
            LineCap.ROUND,
        )
    )

    /**
     * Returns null once the MapView is no longer valid; callers use ?. so their scene calls are
     * skipped while the tracking collections still change.
     */
    private fun currentScene(): MapScene? = if (mapView.isValid) {
        mapView.mapScene
    } else {
        null
    }

    /**
     * Rebuilds every tracked station marker with the current dark-mode setting, calling the same
     * draw method that each key type uses. The entries are copied first because each draw writes
     * back into stationParams through putStation. Key and parameter pairings other than the three
     * handled here are skipped.
     */
    private fun reapplyStations() {
        stationParams.entries.toList().forEach { (key, params) ->
            when {
                key is StationKey.Search && params is StationParams.Standard -> {
                    drawPelviDexMarker(
                        key.stationId, params.coordinates, params.priceText, params.detourTimeText,
                        params.labelSide, params.isSelected, params.stationName, params.isFarthestStation
                    )
                }
                key is StationKey.Route && params is StationParams.Route -> {
                    drawPelviDexRouteMarker(
                        key.addressId, params.coordinates, params.isVisited, params.priceText,
                        params.detourTimeText, params.labelSide, params.stationName
                    )
                }
                key is StationKey.Pending && params is StationParams.Route -> {
                    drawPelviDexLabel(
                        key.stationId, params.coordinates, params.priceText,
                        params.detourTimeText, params.labelSide, params.stationName
                    )
                }
            }
        }
    }

    /**
     * Takes the marker off the scene and drops its parameters, so reapplyStations will not bring
     * it back.
     */
    private fun removeStation(key: StationKey) {
        stationMarkers.remove(key)
            ?.let { currentScene()?.removeMapMarker(it) }
        stationParams.remove(key)
    }

    /**
     * Replaces any marker already stored under the key, so a redraw never leaves the old marker on
     * the map.
     */
    private fun putStation(key: StationKey, marker: MapMarker, params: StationParams) {
        stationMarkers.remove(key)?.let { currentScene()?.removeMapMarker(it) }
        stationMarkers[key] = marker
        stationParams[key] = params
        currentScene()?.addMapMarker(marker)
    }

    /**
     * Redraws a stop pin from its metadata. A missing or non-positive "isVisited" gives the
     * unvisited icon with white digits. A visited pin gets the visited icon, with white digits in
     * dark mode and the visitedStopNumberText colour otherwise. A missing "id" counts as 0, the
     * start icon with no number. If rendering fails, the pin keeps its current image.
     */
    private fun refreshMarkerIcon(marker: MapMarker) {
        val isVisited = marker.metadata?.getInteger("isVisited")
        val waypointId = marker.metadata?.getInteger("id") ?: 0

        val iconResId = if (isVisited == null || isVisited <= 0) {
            getLightStopIconId(waypointId)
        } else {
            getDarkStopIconId(waypointId)
        }

        val settings = settingsApi
        val isDarkMode = settings.isNavigationDarkColorSchemeEnabled()
        val textColor = if (isVisited == null || isVisited <= 0 || isDarkMode) {
            android.graphics.Color.WHITE
        } else {
            appContext.getColor(R.color.visitedStopNumberText)
        }

        renderNumberedIcon(waypointId, iconResId, textColor)?.let {
            marker.setImage(MapImageFactory.fromBitmap(it))
        }
    }

    /**
     * Pixel widths that applyPolylineStyle uses for the outline and the inner line.
     */
    companion object {
        private const val POLYLINE_MAIN_WIDTH = 5
        private const val POLYLINE_OUTLINE_WIDTH = 20
    }

    /**
     * Separate key types let one station id have a search marker and a pending pin at the same
     * time, while route pins are keyed by address id.
     */
    private sealed interface StationKey {
        data class Search(val stationId: String) : StationKey
        data class Route(val addressId: Long) : StationKey
        data class Pending(val stationId: String) : StationKey
    }

    /**
     * Holds everything needed to redraw a station marker: Standard for search markers, and Route
     * for both route and pending pins.
     */
    private sealed interface StationParams {
        data class Standard(
            val coordinates: GeoCoordinates,
            val priceText: String,
            val detourTimeText: String,
            val labelSide: TurnSide,
            val isSelected: Boolean,
            val stationName: String?,
            val isFarthestStation: Boolean,
        ) : StationParams

        data class Route(
            val coordinates: GeoCoordinates,
            val isVisited: Boolean,
            val priceText: String?,
            val detourTimeText: String?,
            val labelSide: TurnSide,
            val stationName: String?,
        ) : StationParams
    }

    /**
     * Holds every input of renderPriceLabel; data-class equality decides whether a cached label
     * can be reused.
     */
    private data class PelviDexLabelCacheKey(
        val priceText: String,
        val detourTimeText: String,
        val stationName: String?,
        val isDarkMode: Boolean,
        val labelSide: TurnSide,
        val isFarthestStation: Boolean,
    )
}
