package app.address

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * An address found for recognized or searched text, as the recognition screens hand it back
 * (parcelled in the activity result, serialized in fragment arguments). name is the address line;
 * curbsideCoordinates is the pull-in point where the geocoder gives one; empty strings and 0.0
 * stand for values the source did not give.
 */
@Parcelize
data class Address2(
    val id: Long,
    val key: String,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val confidence: String,
    val type: String,
    val title: String,
    val details: String,
    val curbsideCoordinates: Coordinates,
    val coordinates: Coordinates
) : Parcelable, Serializable
