/*
 * Builds map marker icons for route addresses. From each address and a RouteIconContext it picks a
 * drawable, label text, text colour, tint and glyph, and has BitmapIconStorage render them into a
 * bitmap. It then turns bitmaps into BitmapDescriptors paired with an anchor offset. The single
 * and batch paths share addressBitmap. The batch path works in chunks of 128, checks an optional
 * memo before rendering, and converts each chunk's new bitmaps in one call.
 */
package com.velteza.alvevik.feature.route.impl.utils

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import com.velteza.alvevik.core.design.system.R
import com.velteza.alvevik.feature.route.api.RouteFeatureModuleProvider
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute
import com.velteza.alvevik.feature.route.impl.di.RouteModuleEntryPoint
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import com.google.android.gms.maps.model.BitmapDescriptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddressIconProvider @Inject constructor(
    private val bitmapIconStorage: BitmapIconStorage,
    private val observeCurrentRoute: ObserveCurrentRoute,
    private val routeFeatureModuleProvider: RouteFeatureModuleProvider
) {

    /**
     * Returns null when no bitmap could be rendered for the address; the caller supplies the
     * context as is.
     */
    suspend fun getMarkerIcon(address: Address, iconContext: RouteIconContext): MarkerIcon? =
        withContext(Dispatchers.Default) {
            buildMarkerIcon(address = address, iconContext = iconContext)
        }

    /**
     * Unlike getMarkerIcon, the context here comes from the current route, and markerIconType is
     * only honoured when simplified destination markers are enabled.
     */
    suspend fun getBitmapIconForAddress(
        address: Address,
        markerIconType: AddressMarkerIconType? = null
    ): Bitmap? = withContext(Dispatchers.Default) {
        val iconContext = currentRouteIconContext(markerIconType)

        addressBitmap(
            address = address,
            iconContext = iconContext
        )
    }

    suspend fun getMarkerIconsForAddresses(
        addresses: List<Address>,
        iconContext: RouteIconContext,
        memo: MarkerIconMemo? = null,
    ): Map<String, MarkerIcon> = withContext(Dispatchers.Default) {
        buildMap {
            // Results are keyed by uniqueKey, so an address repeated in a later chunk overwrites
            // the earlier entry.
            for (chunk in addresses.chunked(128)) {
                putAll(markerIconsForChunk(chunk, iconContext, memo))
            }
        }
    }

    /**
     * Renders the current-location drawable without any label text.
     */
    suspend fun getMarkerIconForCurrentLocation(): BitmapDescriptor? {
        return bitmapIconStorage.getMarkerIconWithText(
            drawableResId = R.drawable.ic_current_location_v2,
        )
    }

    private suspend fun currentRouteIconContext(
        requestedMarkerIconType: AddressMarkerIconType? = null
    ): RouteIconContext {
        val simplifiedDestinationMarkersEnabled =
            routeFeatureModuleProvider.isSimplifiedDestinationMarkersEnabled()
        val currentRoute = observeCurrentRoute.currentValue()

        val baseContext = currentRoute.toIconContext()
        // With the flag off, SQUARE_WITH_TEXT is forced whatever was requested. With it on, a null
        // request falls back to the route's own type; for example, requesting CIRCULAR gives
        // CIRCULAR.
        val markerIconType = if (!simplifiedDestinationMarkersEnabled) {
            AddressMarkerIconType.SQUARE_WITH_TEXT
        } else {
            requestedMarkerIconType ?: baseContext.markerIconType
        }

        return baseContext.copy(markerIconType = markerIconType)
    }

    private suspend fun buildMarkerIcon(
        address: Address,
        iconContext: RouteIconContext
    ): MarkerIcon? {
        val bitmap = addressBitmap(address, iconContext) ?: return null

        // A one-element list is passed, and the first returned descriptor belongs to this address.
        val descriptors = bitmapIconStorage.toMarkerDescriptors(listOf(bitmap))
        val descriptor = descriptors.first()
        val anchor = anchorOffsetFor(address, iconContext)

        return MarkerIcon(descriptor, anchor)
    }

    private suspend fun addressBitmap(
        address: Address,
        iconContext: RouteIconContext
    ): Bitmap? {
        val iconState = getIconStateForAddress(
            address = address,
            iconContext = iconContext
        )

        // Null text, as on circular markers, counts as length 0.
        val textLength = iconState.text?.length ?: 0

        return bitmapIconStorage.getBitmapWithText(
            drawableResId = iconState.iconResId,
            text = iconState.text,
            textColor = iconState.textColor,
            overrideWidthDp = bitmapWidthInDp(iconContext.markerIconType, textLength),
            textYDpOffsetFromCentre = textYDpOffsetFromCentre(iconState.iconResId),
            tintColor = iconState.tintColor,
            glyphResId = iconState.glyphResId,
        )
    }

    private fun getIconStateForAddress(
        address: Address,
        iconContext: RouteIconContext
    ): AddressIconState {
        val markerIconSet = getMarkerIconSet(iconContext.markerIconType)
        // An invalid sequence is only shown when the out-of-sequence feature is enabled.
        val isOutOfSequence =
            routeFeatureModuleProvider.isOutOfSequenceEnabled && address.isInvalidSequence

        val iconResId = resolveIconResId(
            iconSet = markerIconSet,
            isDepot = address.isDepot,
            isRouteInPlannedState = iconContext.isRouteInPlannedState,
            isOutOfSequence = isOutOfSequence,
            isVisitedOrHasStatus = address.isVisited || address.status != null
        )

        val text = resolveText(
            orderInRoute = address.indexInRoute,
            isDepot = address.isDepot,
            markerIconType = iconContext.markerIconType,
            isRouteOptimized = iconContext.isRouteOptimized
        )

        // White (visited) markers get dark-grey text; every other marker gets white text.
        val textColor = resolveTextColor(
            isWhiteMarker = iconResId in listOf(
                markerIconSet.visited,
                markerIconSet.visitedDeparture
            )
        ).toArgb()

        val customFillColor = address.markerColorArgb

        return AddressIconState(
            text = text,
            iconResId = iconResId,
            textColor = textColor,
            tintColor = customFillColor,
            glyphResId = if (address.isDepot && address.markerColorArgb != null) {
                R.drawable.ic_departure_glyph_v2
            } else {
                0
            }
        )
    }

    private fun getMarkerIconSet(markerIconType: AddressMarkerIconType): MarkerIconSet {
        return when (markerIconType) {
            AddressMarkerIconType.CIRCULAR -> MarkerIconSet.circular()
            AddressMarkerIconType.SQUARE_WITH_TEXT -> MarkerIconSet.square()
        }
    }

    private fun resolveIconResId(
        iconSet: MarkerIconSet,
        isDepot: Boolean,
        isRouteInPlannedState: Boolean,
        isOutOfSequence: Boolean,
        isVisitedOrHasStatus: Boolean
    ): Int {
        // Branch order sets precedence: depot beats out-of-sequence, which beats visited or
        // status. A visited stop that is out of sequence therefore shows red.
        return when {
            isDepot -> {
                // A depot keeps the not-visited departure icon only while the route is in its
                // planned state.
                if (isRouteInPlannedState) {
                    iconSet.notVisitedDeparture
                } else {
                    iconSet.visitedDeparture
                }
            }

            isOutOfSequence -> iconSet.red

            isVisitedOrHasStatus -> iconSet.visited

            else -> iconSet.notVisited
        }
    }

    private fun resolveText(
        orderInRoute: Int,
        isDepot: Boolean,
        markerIconType: AddressMarkerIconType,
        isRouteOptimized: Boolean
    ): String? {
        // Circular markers carry no text (null). Square markers show an empty label until the
        // route is optimised, and always show one for depots. Otherwise they show the index; for
        // example, indexInRoute 7 gives "7".
        return when {
            markerIconType == AddressMarkerIconType.CIRCULAR -> null

            !isRouteOptimized -> ""

            isDepot -> ""

            else -> orderInRoute.toString()
        }
    }

    private fun resolveTextColor(isWhiteMarker: Boolean): Color {
        return if (isWhiteMarker) {
            VelteZaLiteralColorValues.darkGray
        } else {
            VelteZaLiteralColorValues.pureWhite
        }
    }

    /**
     * Depots always use the square anchor, even when the context type is CIRCULAR.
     */
    private fun anchorOffsetFor(address: Address, iconContext: RouteIconContext): Offset =
        anchorOffsetFor(
            if (address.isDepot) {
                AddressMarkerIconType.SQUARE_WITH_TEXT
            } else {
                iconContext.markerIconType
            }
        )

    private fun anchorOffsetFor(markerIconType: AddressMarkerIconType): Offset {
        return when (markerIconType) {
            // Offsets are fractions of the bitmap size. Circular icons are centred on the point,
            // and square icons sit with their bottom centre on it.
            AddressMarkerIconType.CIRCULAR -> Offset(0.5f, 0.5f)
            AddressMarkerIconType.SQUARE_WITH_TEXT -> Offset(0.5f, 1f)
        }
    }

    private fun bitmapWidthInDp(
        markerIconType: AddressMarkerIconType,
        textLength: Int
    ): Int? {
        // Circular icons pass no width override.
        if (markerIconType == AddressMarkerIconType.CIRCULAR) return null
        // Width grows with the label: "12" gives 32 dp, "123" gives 36 dp, and four or more
        // characters give 40 dp.
        return when {
            textLength >= 4 -> 40
            textLength >= 3 -> 36
            else -> 32
        }
    }

    private fun textYDpOffsetFromCentre(iconResId: Int): Float {
        return when (iconResId) {
            // Text on these two square drawables is moved 2 dp up from the centre.
            R.drawable.white_square_map_marker_v2, R.drawable.orange_square_map_marker_v2 -> -2f
            else -> 0f
        }
    }

    private suspend fun markerIconsForChunk(
        chunk: List<Address>,
        iconContext: RouteIconContext,
        memo: MarkerIconMemo?,
    ): Map<String, MarkerIcon> {
        // Memo hits go into cached. New bitmaps go into pending in input order, so descriptors[i]
        // matches pending[i].
        val cached = mutableMapOf<String, MarkerIcon>()
        val pending = mutableListOf<PendingMarkerIcon>()
        for (address in chunk) {
            val hit = memo?.get(address, iconContext)
            if (hit != null) {
                cached[address.uniqueKey] = hit
                continue
            }
            // An address whose bitmap cannot be rendered is left out of the result entirely.
            val bitmap = addressBitmap(address, iconContext) ?: continue
            pending.add(
                PendingMarkerIcon(address, bitmap, anchorOffsetFor(address, iconContext))
            )
        }
        // All new bitmaps in the chunk are converted in one call.
        val descriptors = bitmapIconStorage.toMarkerDescriptors(pending.map { it.bitmap })
        return buildMap {
            // Memo hits go in first. Freshly built icons follow and are stored in the memo for
            // later calls with the same context.
            putAll(cached)
            pending.forEachIndexed { i, p ->
                val icon = MarkerIcon(descriptors[i], p.anchor)
                memo?.put(p.address, iconContext, icon)
                put(p.address.uniqueKey, icon)
            }
        }
    }

    companion object {
        /**
         * Gives code outside injection the Hilt-provided instance through the application-level
         * RouteModuleEntryPoint.
         */
        fun getInstance(context: Context): AddressIconProvider {
            return EntryPointAccessors.fromApplication(
                context.applicationContext,
                RouteModuleEntryPoint::class.java
            ).addressMarkerIconProvider()
        }
    }
}
