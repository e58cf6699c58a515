/*
 * Paging URLs held as strings, read from the first, last, next and prev keys.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class Link(
    @SerializedName("first") val first: String,
    @SerializedName("last") val last: String,
    @SerializedName("next") val next: String,
    @SerializedName("prev") val prev: String
)
