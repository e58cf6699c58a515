package app.model

import serialization.ApiField

/**
 * Every field is non-nullable, so each counter needs an Int value.
 */
data class Meta(
    @ApiField("current_page") val currentPage: Int,
    @ApiField("from") val from: Int,
    @ApiField("last_page") val lastPage: Int,
    @ApiField("path") val path: String,
    @ApiField("per_page") val perPage: Int,
    @ApiField("to") val to: Int,
    @ApiField("total") val total: Int
)
