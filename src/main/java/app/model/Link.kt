package app.model

import serialization.ApiField

/**
 * All four fields are non-nullable Strings, so each must hold a value.
 */
data class Link(
    @ApiField("first") val first: String,
    @ApiField("last") val last: String,
    @ApiField("next") val next: String,
    @ApiField("prev") val prev: String
)
